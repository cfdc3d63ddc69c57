/*
 * One static entry point, so callers need not reach TimeStampManager's singleton themselves.
 */
package com.tmall.wireless.common.util;

import com.taobao.selvodor.webview.jsbridge.timestamp.TimeStampManager;

/**
 * 服务器时间（毫秒），由TimeStampManager按服务器时间戳加开机后经过的时间推算。
 */
public class TMTimeUtil {
    public static long getServerTimestamp() {
        return TimeStampManager.instance().getCurrentTimeStamp();
    }
}
