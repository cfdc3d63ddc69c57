/* Stand-in for the payment cashier runtime's error helpers: an error reaches the trade's window manager. */
package com.alipay.android.app.util;

import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;

public class ExceptionUtils {
    public static String createExceptionMsg(String msg, int code) {
        return msg + "(" + code + ")";
    }

    public static String createExceptionMsg(int code) {
        return createExceptionMsg("", code);
    }

    public static void appendTraceLog(String trace) {
        LogUtils.record(1, "trace", trace);
    }

    public static void sendUiMsgWhenException(int bizId, Throwable e) {
        BaseWindowManager wm = FlyBirdTradeUiManager.getInstance().getWindowManager(bizId);
        if (wm == null) {
            LogUtils.printExceptionStackTrace(e);
            return;
        }
        try {
            wm.onException(e);
        } catch (Exception ex) {
            LogUtils.printExceptionStackTrace(ex);
        }
    }
}
