/*
 * Stand-in for the outside remote-log SDK's adapter: forwards to the TLog stand-in.
 */
package com.taobao.tlog.adapter;

import com.taobao.tao.log.TLog;

public class AdapterForTLog {
    public static void logd(String tag, String msg) {
        TLog.logd(tag, msg);
    }

    public static void logi(String tag, String msg) {
        TLog.logi(tag, msg);
    }

    public static void logw(String tag, String msg) {
        TLog.logw(tag, msg);
    }

    public static void logw(String tag, String msg, Throwable e) {
        TLog.logw(tag, msg, e);
    }

    public static void loge(String tag, String msg) {
        TLog.loge(tag, msg);
    }

    public static void loge(String tag, String msg, Throwable e) {
        TLog.loge(tag, msg, e);
    }
}
