package com.taobao.selvodor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvodor.helper.O2oossImageHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.util.TaoHelper;

import java.math.BigDecimal;
import java.util.List;

/**
 * 尺寸换算、进程与服务查询等通用工具
 */
public class Utils {

    /**
     * dp to px, rounded: 10 dp at density 2.75 gives 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The height of the theme's action bar (actionBarSize), in px.
     */
    public static int getSupportActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return height;
    }

    /**
     * "{key=value, ...}", or "" for a null bundle.
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }

    public static String getProcessName(Context context) {
        return TaoHelper.getProcessName(context, android.os.Process.myPid());
    }

    public static List<ActivityManager.RunningServiceInfo> getServiceList(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningServices(100);
    }

    public static boolean isServiceStarted(List<ActivityManager.RunningServiceInfo> services, String className) {
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The class name of the activity on top of this app's task, or "" when none is known.
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }

    /**
     * True when a process named packageName is running.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (packageName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens a url with its own (non-web) scheme in the given package. True when a screen there
     * takes it; http(s) and empty urls give false.
     */
    public static boolean jumpByScheme(String url, String packageName) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Context context = GlobalConfig.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Price with at most two decimals and no trailing zeros: 12.50 gives "12.5", 3.0 gives "3".
     */
    public static String rawPrice(Double price) {
        if (price == null) {
            return "0";
        }
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * A picture url moved to the CDN domain when it is an OSS one, asking for a scale x scale
     * copy ("_120x120.jpg") when scale is above 0.
     */
    public static String processPicUrl(String url, int scale) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String convergent = O2oossImageHelper.getConvergentUrl(url);
        String result = convergent != null ? convergent : url;
        return scale > 0 ? result + "_" + scale + "x" + scale + ".jpg" : result;
    }
}
