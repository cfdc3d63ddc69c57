/*
 * Stateless helpers for chat screens; each method stands alone, and dp conversion is delegated to
 * DensityUtil.
 */
package com.alibaba.mobileim.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * 聊天界面的工具：存储剩余空间、页面名、尺寸换算、文件大小显示。
 */
public class IMUtil {

    /**
     * 外部存储剩余字节数，不可用时为0。
     */
    public static long getSDFreeSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Bytes available to the app; any exception, for example storage that is not mounted,
            // falls to the catch.
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getActivityPageName(Activity activity) {
        // Null gives an empty string; otherwise the result is "Page_" plus the simple class name,
        // for example "Page_ChatActivity".
        return activity == null ? "" : "Page_" + activity.getClass().getSimpleName();
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * 字节数显示为 "300KB" 或 "1.5MB"，kDecimals、mDecimals 为小数位数。
     */
    public static String bytes2KOrM(long bytes, int kDecimals, int mDecimals) {
        // The threshold is exactly 1 MiB: 1048576 bytes with one M decimal gives "1.0MB", and
        // 307200 bytes with zero K decimals gives "300KB".
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.US, "%." + mDecimals + "fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.US, "%." + kDecimals + "fKB", bytes / 1024f);
    }
}
