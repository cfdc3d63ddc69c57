package com.taobao.diandian.util;

/**
 * Log of the UI classes; writes through TaoLog.
 */
public class TaoLogUi {
    public static void Loge(String tag, String msg) {
        TaoLog.Loge(tag, msg);
    }
}
