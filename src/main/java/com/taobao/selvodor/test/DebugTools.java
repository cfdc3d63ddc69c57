/*
 * Shows a small draggable floating label over the app when logging is enabled. The label names the
 * server environment and the build info or version, and it opens a test screen when tapped. init
 * registers activity lifecycle callbacks that share a static counter and the isShowing flag. The
 * first activity started in the main process adds the label to the WindowManager, and the last one
 * stopped removes it. The label is a TestFloatView that handles its own touches: it moves the
 * window with the finger and treats a short movement as a click.
 */
package com.taobao.selvodor.test;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.Utils;
import com.tmall.wireless.common.util.TMProcessUtil;

public class DebugTools {
    private static final String TAG = "DebugTools";
    private static DebugTools sInstance;
    /**
     * Number of main-process activities between onActivityStarted and onActivityStopped; the bar
     * is shown when it reaches 1 and hidden when it returns to 0.
     */
    private static int sVisibleActivityCount = 0;

    private boolean isShowing = false;
    private WindowManager mWindowManager;
    private TestFloatView mView;
    /**
     * Built once and kept, and TestFloatView writes its x and y while dragging, so a bar that is
     * hidden and shown again reappears where it was last dragged.
     */
    private WindowManager.LayoutParams mWindowParams;


    public static DebugTools getInstance() {
        if (sInstance == null) {
            synchronized (DebugTools.class) {
                if (sInstance == null) {
                    sInstance = new DebugTools();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing when logging is disabled, so the callbacks are never registered and the bar
     * never appears.
     */
    public void init() {
        if (!GlobalConfig.LOG_ENABLED) {
            return;
        }
        registerActivityLifecycle();
    }

    private TestFloatView createView() {
        Context context = GlobalConfig.getApplication();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        TestFloatView view = new TestFloatView(context);
        view.setText(getShowText());
        view.setBackgroundColor(0x6656DA4C);//背景设为半透明
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_12));
        view.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_white_ffffff));
        view.setGravity(Gravity.CENTER);
        // 8 dp of horizontal padding converted to pixels, e.g. 24 px at density 3.0.
        int padding = (int) (8 * dm.density);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoTestActivity();
            }
        });
        return view;
    }

    private void showToolsBar() {

        Context context = GlobalConfig.getApplication();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (mWindowParams == null) {
            mWindowParams = new WindowManager.LayoutParams();
            mWindowParams.type = LayoutParams.TYPE_SYSTEM_ALERT; //系统级悬浮窗
            mWindowParams.flags = //不能获得焦点 | 不能阻挡touch事件
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWindowParams.format = PixelFormat.TRANSLUCENT;
            mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
            mWindowParams.y = 0;
            // Starts at the top edge with its left side at the horizontal middle of the screen,
            // e.g. x = 540 on a 1080-pixel-wide display.
            mWindowParams.x = dm.widthPixels / 2;
            mWindowParams.width = LayoutParams.WRAP_CONTENT;
            mWindowParams.height = LayoutParams.WRAP_CONTENT;
        }

        if (mView == null) {
            mView = createView();
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mView, mWindowParams);
        isShowing = true;
    }

    /**
     * isShowing is cleared first; removal runs only if a view was ever created.
     */
    private void hideToolsBar() {
        isShowing = false;
        if (mView != null) {
            mWindowManager.removeView(mView);
        }
    }

    /**
     * Two lines: the environment name, then the build_info metadata value, or the app version when
     * that value is empty or null.
     */
    private String getShowText() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getEnv()).append("\n");
        String buildInfo = getBuildInfo();
        if (!TextUtils.isEmpty(buildInfo)) {
            stringBuilder.append(buildInfo);
        } else {
            stringBuilder.append(GlobalConfig.getVersion());
        }

        return stringBuilder.toString();
    }

    /**
     * Maps the configured environment to a label for daily, pre-release or online, and "unkown"
     * for any other value.
     */
    private String getEnv() {
        String env;
        switch (GlobalConfig.APP_ENVIRONMENT) {
            case DAILY:
                env = "日常";
                break;

            case PREVIEW:
                env = "预发";
                break;

            case ONLINE:
                env = "线上";
                break;

            default:
                env = "unkown";
                break;
        }

        return env;
    }

    /**
     * Reads a string from the application's manifest metadata; returns null if the package lookup
     * fails.
     */
    private String getBuildInfo() {
        String buildInfo = null;
        try {
            ApplicationInfo appInfo = GlobalConfig.getApplication().getPackageManager().getApplicationInfo(GlobalConfig.getAppPageName(), PackageManager.GET_META_DATA);
            buildInfo = appInfo.metaData.getString("com.briretec.bbclient.android.build_info");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return buildInfo;
    }

    /**
     * Names the test activity by class name; FLAG_ACTIVITY_NEW_TASK is required because the start
     * comes from the application context, not from an activity.
     */
    private void gotoTestActivity() {
        Intent i = new Intent();
        i.setClassName(GlobalConfig.getApplication().getPackageName(), "com.taobao.selvodor.test.TestActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConfig.getApplication().startActivity(i);
    }

    private void registerActivityLifecycle() {
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 如果是主进程，activity可见
                if(TMProcessUtil.isInMainProcess(activity)){
                    // Only activities in the main process are counted, matching the check in
                    // onActivityStopped so increments and decrements stay balanced.
                    sVisibleActivityCount++;
                    if (!isShowing && sVisibleActivityCount==1){
                        showToolsBar();
                    }
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // 如果是主进程，activity不可见
                if(TMProcessUtil.isInMainProcess(activity)){
                    sVisibleActivityCount--;
                    if (sVisibleActivityCount==0 && isShowing){
                        hideToolsBar();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public class TestFloatView extends AppCompatTextView {

        /**
         * Pointer position in screen coordinates, with y reduced by the status bar height; it
         * becomes the window's top-left once the touch offset is subtracted.
         */
        private float x;
        private float y;
        private float mTouchStartX;
        private float mTouchStartY;
        /**
         * Raw screen position at ACTION_DOWN, used on ACTION_UP to tell a tap from a drag.
         */
        private float mTouchDownRawX;
        private float mTouchDownRawY;
        private View.OnClickListener mClickListener;

        public TestFloatView(Context context) {
            super(context);
        }

        /**
         * Returning true for every event takes all touches, so the base click handling does not
         * fire; the click is raised here on ACTION_UP instead.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            x = event.getRawX();
            y = event.getRawY() - Utils.getStatusBarHeight(GlobalConfig.getApplication());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    mTouchDownRawX = x;
                    mTouchDownRawY = event.getRawY() ;
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateViewPosition();
                    break;
                case MotionEvent.ACTION_UP:
                    updateViewPosition();
                    mTouchStartX = mTouchStartY = 0;

                    // distance returns a squared value, so below 100 means the finger ended within
                    // 10 pixels of where it went down, e.g. a move of 6 and 7 pixels gives 85 and
                    // counts as a tap.
                    if (mClickListener != null && distance(event.getRawX(), event.getRawY(), mTouchDownRawX, mTouchDownRawY)<100) {
                        mClickListener.onClick(this);
                    }
                    break;
            }
            return true;
        }

        /**
         * Stores the listener in mClickListener instead of passing it to the base class, since
         * onTouchEvent consumes touches and calls it itself; the view is also made clickable.
         */
        @Override
        public void setOnClickListener(OnClickListener l) {
            if (!isClickable()) {
                setClickable(true);
            }
            mClickListener = l;
        }

        /**
         * Places the window so the point first touched stays under the finger, e.g. raw x 300 with
         * a down offset of 20 gives window x 280.
         */
        private void updateViewPosition() {
            // 更新浮动窗口位置参数
            mWindowParams.x = (int) (x - mTouchStartX);
            mWindowParams.y = (int) (y - mTouchStartY);
            mWindowManager.updateViewLayout(this, mWindowParams);
        }

        private float distance(float x1, float y1, float x2, float y2) {
            float distanceX = x1-x2;
            float distanceY = y1-y2;
            return distanceX*distanceX + distanceY*distanceY;
        }
    }
}
