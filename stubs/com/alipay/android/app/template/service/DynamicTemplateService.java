/* Stand-in for the template engine's older template service (used only when the template manager is degraded). */
package com.alipay.android.app.template.service;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class DynamicTemplateService {
    public enum TemplateStatus {
        ADD, UPDATE, FAIL
    }

    public Map<String, TemplateStatus> handleBirdResponse(Map<String, String> response, Context context, Map<String, Object> options) {
        return new HashMap<String, TemplateStatus>();
    }

    public boolean onBackPressed(View view) {
        return false;
    }
}
