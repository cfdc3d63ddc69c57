/*
 * Shows a floating overlay with the app's environment and build label above other windows while
 * any main-process activity is started, and removes it when the last one stops. init registers
 * activity lifecycle callbacks only when GlobalConfig.LOG_ENABLED. Those callbacks count started
 * main-process activities, track the current activity, and call showToolsBar or hideToolsBar. On
 * Android M and later without overlay permission, a delayed dialog asks for that permission
 * instead, until the user answers it once. Tapping the overlay opens a test activity, and
 * addFloatWindowInfo lets other code such as MtopHook append entries to the view through the
 * handler.
 */
package com.taobao.selvodor.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.util.ToolsBusinessOutData;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.FloatWindowView;
import com.taobao.diandian.util.SafeHandler;
import com.tmall.wireless.common.util.TMProcessUtil;

public class DebugToolsWindow {
    private static final String TAG = "DebugWindowTools";

    private static DebugToolsWindow sInstance;
    
    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static DebugToolsWindow getInstance() {
        if (sInstance == null) {
            synchronized(DebugToolsWindow.class) {
                if (sInstance == null) {
                    sInstance = new DebugToolsWindow();
                }
            }
        }
        return sInstance;
    }
    
    /**
     * Count of main-process activities that are started and not yet stopped, raised in
     * onActivityStarted and lowered in onActivityStopped.
     */
    private static int sVisibleActivityCount = 0;
    
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private FloatWindowView mView;
    
    /**
     * Set once the user answers the permission dialog either way, so the dialog is not scheduled
     * again in this process.
     */
    private boolean alreadyRequestPermission = false;
    
    /**
     * True after a successful addView until hideToolsBar runs; keeps onActivityStarted from adding
     * the same view twice.
     */
    private boolean isShowing = false;
    
    /**
     * Most recently started activity, cleared when it is destroyed; it hosts the permission dialog
     * and launches the settings screen.
     */
    private Activity mCurrentActivity;
    
    /**
     * Used both to post text appends onto the view and to delay the permission request.
     */
    private Handler handler = new SafeHandler();
    

    /**
     * Does nothing unless logging is enabled; an attachContext failure is only printed, so
     * lifecycle registration still happens.
     */
    public void init() {
        if (GlobalConfig.LOG_ENABLED) {
            try {
                attachContext();
            } catch (Exception e) {
                e.printStackTrace();
            }

            registerActivityLifecycle();
        }
    }
    
    public void attachContext() throws Exception{
    }

    
    /**
     * Ignored until the view exists, that is until showToolsBar has succeeded with overlay
     * permission; the append is posted so callers on other threads don't touch the view directly.
     */
    public void addFloatWindowInfo(final ToolsBusinessOutData value) {
        if(mView != null) {
            handler.post(new Runnable(){
                @Override
                public void run() {
                    mView.appendInfoText(value);
                }
            });
        }
    }
    
    public FloatWindowView getFloatWindowView() {
        return mView;
    }
    
    /**
     * Built from the application context rather than an activity, so the view can outlive any one
     * activity; it takes mWindowParams, which showToolsBar creates before calling this.
     */
    private FloatWindowView createView() {        
        Context viewContext = GlobalConfig.getApplication();
        DisplayMetrics dmt = viewContext.getResources().getDisplayMetrics();        
        FloatWindowView view = new FloatWindowView(viewContext, mWindowParams);

        view.setTipsText(getShowText());
        view.setBackgroundResource(R.drawable.tools_normal_bg);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 0, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTestActivity();
            }
        });
        
        return view;
    }
    
    /**
     * Kept as a field so showToolsBar can remove a pending request before posting a new one,
     * leaving at most one queued.
     */
    private Runnable permissionRunnable = new Runnable() {
        public void run() {
            requestPermission();
        }
    };
    
    
    /**
     * Shows the dialog only while the current activity is alive; either button sets
     * alreadyRequestPermission, and the positive one also opens the system overlay-permission
     * screen for this package.
     */
    private void requestPermission() {

        if (mCurrentActivity != null && !mCurrentActivity.isFinishing()) {
            MessageUtils.showDialog(mCurrentActivity, "DebugTools",
                    "显示测试入口，需要开启悬浮窗权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alreadyRequestPermission = true;
                            if (mCurrentActivity != null) {
                                mCurrentActivity.startActivity(new Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + mCurrentActivity.getPackageName())));
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alreadyRequestPermission = true;
                        }
                    });
        }
    }
    
    /**
     * Below M, or with overlay permission granted, the params and view are created once and
     * reused, and the view is added to the window manager; otherwise nothing is shown and a
     * permission request may be scheduled.
     */
    private void showToolsBar(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !Settings.canDrawOverlays(context)) {
        	
            // Scheduled only when exactly two main-process activities are started and no dialog
            // has been answered; the 1000 ms delay lets the activity settle first.
            if (!alreadyRequestPermission 
                    && context != null
                    && sVisibleActivityCount == 2) {
            	// ask for the overlay permission after a short delay
            	handler.removeCallbacks(permissionRunnable);
                handler.postDelayed(permissionRunnable, 1000);
            }
        } else {
            DisplayMetrics dmt = context.getResources().getDisplayMetrics();
            if (mWindowParams == null) {
                mWindowParams = new WindowManager.LayoutParams();
                // TYPE_PHONE places the overlay above app windows; the flags pass touches outside
                // the view to windows behind it and keep key focus away from it.
                mWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    
                mWindowParams.format = PixelFormat.TRANSLUCENT;
                mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
                // Starts at the top edge with its left side at the horizontal centre: on a
                // 1080-pixel-wide screen x is 540.
                mWindowParams.x = dmt.widthPixels / 2;
                mWindowParams.y = 0;
    
                mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            
            if (mView == null) {
                mView = createView();
            }
            
            // If addView throws, isShowing stays false, so the next started activity tries again.
            try {
                mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                mWindowManager.addView(mView, mWindowParams);
                isShowing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * isShowing is cleared before removal, so even when removeView throws, a later start attempts
     * to show the view again.
     */
    private void hideToolsBar() {
        try {
            isShowing = false;
            if ( mView != null ) {
                mWindowManager.removeView(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Two lines: the environment label, then the build_info meta-data, or the app version if that
     * is null or empty.
     */
    private String getShowText() {
        StringBuilder builder = new StringBuilder();
        
        builder.append(getEnv()).append("\n");
        
        String buildInfo = getBuildInfo();
        if ( !TextUtils.isEmpty(buildInfo) ) {
            builder.append(buildInfo);
        } else {
            builder.append(GlobalConfig.getVersion());
        }
        
        return builder.toString();
    }
    
    /**
     * Maps the configured environment to its display label; any other value gives "unkonwn".
     */
    private String getEnv() {
        String ret = "";
        switch (GlobalConfig.APP_ENVIRONMENT) {
            case ONLINE:
                ret = "线上";
                break;
            case PREVIEW:
                ret = "预发";
                break;
            case DAILY:
                ret = "日常";
                break;
            default:
                ret = "unkonwn";
                break;
        }
        return ret;        
    }
    
    /**
     * Any failure, including an app with no meta-data at all (null metaData), is printed and
     * yields null, which getShowText treats as empty.
     */
    private String getBuildInfo() {
        String ret = null;
        try {
            PackageManager managerInfo = GlobalConfig.getApplication().getPackageManager();
            ApplicationInfo info = managerInfo.getApplicationInfo(GlobalConfig.getAppPageName(), PackageManager.GET_META_DATA);
            ret = info.metaData.getString("com.briretec.bbclient.android.build_info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required; the class is
     * named by string and only resolved at launch.
     */
    private void gotoTestActivity() {
        Intent i = new Intent();
        i.setClassName(GlobalConfig.getApplication().getPackageName(), "com.taobao.selvodor.test.TestActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConfig.getApplication().startActivity(i);
    }
    
    private void registerActivityLifecycle() {
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){
            
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            // Drops the reference so a destroyed activity is not kept or used as a dialog host.
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // mCurrentActivity is updated for every process, but counting and showing happen only
            // in the main process; the count check always holds right after the increment.
            @Override
            public void onActivityStarted(Activity activity) {
                mCurrentActivity = activity;
            	if(TMProcessUtil.isInMainProcess(activity)) {
	                ++sVisibleActivityCount; 
	                if ( !isShowing && sVisibleActivityCount > 0) {
	                    showToolsBar(activity);
	                }
            	}
            }

            // When the last main-process activity stops, for example when the app goes to the
            // background, the overlay is removed.
            @Override
            public void onActivityStopped(Activity activity) {
            	if(TMProcessUtil.isInMainProcess(activity)) {
	                --sVisibleActivityCount;
	                if ( sVisibleActivityCount == 0 && isShowing ) {
	                    hideToolsBar();
	                }
            	}
            }

        });
    }

}
