/* Stand-in for the payment cashier runtime's log queues, one set per log type. */
package com.alipay.android.app.safepaylog.api;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogFactory {
    public enum LogType {
        QUICKPAY
    }

    public static class Logs {
        public final Queue<LogItem.TracerInfo> mTraceInfos = new ConcurrentLinkedQueue<LogItem.TracerInfo>();
        public final Queue<LogItem.TemplateInfo> mTemplateInfos = new ConcurrentLinkedQueue<LogItem.TemplateInfo>();
    }

    private static final Logs sQuickpay = new Logs();

    public static Logs getLogs(LogType type) {
        return sQuickpay;
    }
}
