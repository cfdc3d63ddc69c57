/* Stand-in for the payment cashier runtime's template tracer: traces go to the QUICKPAY log queues. */
package com.alipay.android.app.ctemplate.log;

import com.alipay.android.app.crender.utils.LogBuilder;
import com.alipay.android.app.safepaylog.api.LogFactory;
import com.alipay.android.app.safepaylog.api.LogItem;
import com.alipay.android.app.statistic.logfield.LogField;
import com.alipay.android.app.util.LogUtils;

import java.util.List;

public class LogTracer {
    private static final LogTracer sInstance = new LogTracer();

    public static LogTracer getInstance() {
        return sInstance;
    }

    private static LogFactory.Logs logs() {
        return LogFactory.getLogs(LogFactory.LogType.QUICKPAY);
    }

    public void traceInfo(String where, String msg) {
        LogUtils.record(1, "template", where, msg);
    }

    public void traceCount(String type, String code, String msg) {
        logs().mTraceInfos.add(new LogItem.TracerInfo(LogItem.TracerType.COUNT, type, code, msg));
    }

    public void traceException(String type, String code, String msg) {
        logs().mTraceInfos.add(new LogItem.TracerInfo(LogItem.TracerType.EX, type, code, msg));
    }

    public void traceException(String type, String code, Throwable e) {
        traceException(type, code, String.valueOf(e));
    }

    public void traceTemplate(String winName, String netType, String updateType, String result, String time) {
        logs().mTemplateInfos.add(new LogItem.TemplateInfo(winName, netType, updateType, result, time));
    }

    public void printExceptionStackTrace(Throwable e) {
        LogUtils.printExceptionStackTrace(e);
    }

    public List<LogField> buildFields() {
        return LogBuilder.buildFields();
    }
}
