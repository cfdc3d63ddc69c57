/* Stand-in for the payment cashier runtime's template engine plugin: the bundled CdynamicTemplateService, plus its trace fields. */
package com.alipay.android.app.plugin.manager;

import android.content.Context;
import android.content.res.Resources;

import com.alipay.android.app.ctemplate.CdynamicTemplateService;
import com.alipay.android.app.ctemplate.log.LogTracer;
import com.alipay.android.app.statistic.logfield.LogField;

import java.util.List;
import java.util.Map;

public class TemplateEnginePlugin {
    private final CdynamicTemplateService mService = new CdynamicTemplateService();

    public Map<String, Boolean> handleBirdResponse(Map<String, String> response, Context context, Map<String, Object> option) {
        return mService.handleBirdResponse(response, context, option);
    }

    public String getTemplateData(String tplId) {
        return mService.getTemplateData(tplId);
    }

    public void triggerTemplateUpdate(Resources res) {
        mService.triggerTemplateUpdate(res);
    }

    public List<LogField> buildFields() {
        return LogTracer.getInstance().buildFields();
    }
}
