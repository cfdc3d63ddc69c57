/*
 * Refreshes templates from the server on a background thread, and skips the work when less than 24
 * hours have passed since the last recorded run. syncTplsCandidate starts a thread that runs
 * syncCandidate, logs any Throwable it throws, and submits the gathered log fields afterwards.
 * syncCandidate reads the stored last_candidate_time and asks the template transport for a list of
 * template JSON strings. It keys those strings by their parsed tplId and hands them to the engine
 * with the opt_sync_candidate option. The timestamp is written only when that path reaches its
 * end, so a null list or an exception leaves the next call free to try again.
 */
package com.alipay.android.app.ctemplate.sync;

import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.alipay.android.app.ctemplate.CdynamicTemplateEngine;
import com.alipay.android.app.ctemplate.log.LogTracer;
import com.alipay.android.app.ctemplate.model.Template;
import com.alipay.android.app.ctemplate.storage.TemplateSetting;
import com.alipay.android.app.plugin.ITemplateTransport;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.plugin.manager.PluginManager;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.logfield.LogField;
import com.alipay.android.app.ui.quickpay.util.DateUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TemplateCandidate {
    /**
     * Lazily created single instance; instance() builds it on the first call and returns the same
     * object afterwards.
     */
    private static TemplateCandidate sync = null;

    private TemplateCandidate() {

    }

    public static TemplateCandidate instance() {
        if (sync == null) {
            sync = new TemplateCandidate();
        }
        return sync;
    }

    public void syncTplsCandidate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    syncCandidate();
                } catch (Throwable e) {
                    LogTracer.getInstance().traceException("template",
                            "TplCandidateEx", e);
                } finally {
                    // Sits in finally so the logs gathered by either the normal path or the
                    // exception handler are submitted.
                    List<LogField> fields = LogTracer.getInstance()
                            .buildFields();
                    StatisticManager.submit(fields
                            .toArray(new LogField[] {}));
                }
            }
        }).start();
    }

    private void syncCandidate() {
        // Defaults to 0 when nothing is stored, so the first run ever always passes the 24-hour
        // check.
        Long lastCandidateTime = TemplateSetting.getLong(
                "last_candidate_time", 0L);
        Long timespan = System.currentTimeMillis() - lastCandidateTime;

        // The limit is 86,400,000 ms, which is 24 hours. A stored time 3 hours ago gives a
        // timespan of 10,800,000 and returns here without querying.
        if (timespan < 1000 * 60 * 60 * 24){
            LogTracer.getInstance().traceInfo(
                    TemplateCandidate.class.getSimpleName() + "::syncCandidate",
                    "距离模板补偿时间不到24h，上次时间：" + DateUtil.format(
                            lastCandidateTime));
            return;
        }

        LogTracer.getInstance().traceInfo(
                TemplateCandidate.class.getSimpleName() + "::syncCandidate",
                "start");
        LogTracer.getInstance().traceCount("template", "TplCandidateCount",
                DateUtil.format());

        CdynamicTemplateEngine engine = new CdynamicTemplateEngine();
        ITemplateTransport transport = PluginManager.getTplTransport();
        List<String> templateList = transport
                .querySyncTpls(engine.birdParams(null, null));

        // Returning here skips the timestamp update, so the next call asks the server again.
        if (templateList == null) {
            LogTracer.getInstance().traceInfo(
                    TemplateCandidate.class.getSimpleName()
                            + "::syncCandidate",
                    "templateList is null");
            return;
        }

        Map<String, String> templates = new HashMap<String, String>();
        Iterator<String> it = templateList.iterator();
        // Each entry is parsed only to read its tplId; the raw JSON string is what gets stored. A
        // duplicate tplId keeps the later entry, and an entry that fails to parse is logged and
        // skipped without stopping the loop.
        while (it.hasNext()) {
            String tplJson = it.next();
            try {
                Template tplServer = JSON.parseObject(tplJson, Template.class);
                templates.put(tplServer.tplId, tplJson);
            } catch (Throwable e) {
                LogTracer.getInstance().traceException("template",
                        "TplCandidateTplsParseEx", e);
            }
        }
        Resources res = PhonecashierMspEngine.getMspUtils().getResources(null);

        // An empty map skips loading but still records the time, which blocks further runs for 24
        // hours.
        if (!templates.isEmpty()) {
            Map<String, Object> options = new HashMap<String, Object>();
            options.put("opt_sync_candidate", true);
            engine.loadTemplates(templates, res, options);
        }

        TemplateSetting.putLong("last_candidate_time",
                System.currentTimeMillis());
    }
}
