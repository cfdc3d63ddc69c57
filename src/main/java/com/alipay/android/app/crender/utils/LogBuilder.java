/*
 * Drains the quick-pay log buffers held by LogFactory into one list of statistic fields. Tracer
 * records become error, count or performance fields according to their tracer type. Template
 * records become window-update fields stamped with the time of the call. Both queues are cleared
 * once read, so each record is returned at most once.
 */
package com.alipay.android.app.crender.utils;

import com.alipay.android.app.safepaylog.api.LogFactory;
import com.alipay.android.app.safepaylog.api.LogItem;
import com.alipay.android.app.statistic.logfield.LogField;
import com.alipay.android.app.statistic.logfield.LogFieldCount;
import com.alipay.android.app.statistic.logfield.LogFieldError;
import com.alipay.android.app.statistic.logfield.LogFieldPref;
import com.alipay.android.app.statistic.logfield.LogFieldWinUpdate;
import com.alipay.android.app.ui.quickpay.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * 日志构造器
 */
public class LogBuilder {

    /**
     * Synchronized on the class, so concurrent callers cannot read and clear the same queues at
     * the same time; returns an empty list when both queues are null or empty.
     */
    public synchronized static List<LogField> buildFields() {
        Queue<LogItem.TracerInfo> tracerInfos = LogFactory.getLogs(LogFactory.LogType.QUICKPAY).mTraceInfos;
        Queue<LogItem.TemplateInfo> templateInfos = LogFactory.getLogs(LogFactory.LogType.QUICKPAY).mTemplateInfos;

        List<LogField> fieldList = new ArrayList<LogField>();
        if (tracerInfos != null) {
            for (LogItem.TracerInfo tracer : tracerInfos) {
                // A tracer whose type is not EX, COUNT or PERF produces no field, yet the clear
                // below still removes it.
                if (tracer.mTracerType == LogItem.TracerType.EX) {
                    fieldList.add(new LogFieldError(tracer.mType, tracer.mCode, tracer.mMsg));
                } else if (tracer.mTracerType == LogItem.TracerType.COUNT) {
                    fieldList.add(new LogFieldCount(tracer.mType, tracer.mCode, tracer.mMsg));
                } else if (tracer.mTracerType == LogItem.TracerType.PERF) {
                    fieldList.add(new LogFieldPref(tracer.mType, tracer.mCode, tracer.mMsg));
                }
            }
            tracerInfos.clear();
        }
        if (templateInfos != null) {

            for (LogItem.TemplateInfo template : templateInfos) {

                // The timestamp comes from DateUtil.format() at build time, not from when the
                // template record was queued.
                LogField field = new LogFieldWinUpdate(template.mWinName, template.mNetType,
                        template.mUpdateType, template.mUpdateResult, template.mUpdateTime,
                        DateUtil.format());

                fieldList.add(field);
            }
            templateInfos.clear();
        }
        return fieldList;
    }
}
