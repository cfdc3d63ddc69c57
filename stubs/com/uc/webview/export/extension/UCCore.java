package com.uc.webview.export.extension;

import android.taobao.windvane.util.TaoLog;

/** Stand-in for the UC core's settings: there is no UC core, its log is the container's log. */
public class UCCore {
    public static void setPrintLog(boolean print) {
        TaoLog.setLogSwitcher(print);
    }
}
