/* Stand-in for the payment cashier runtime's local form rendering: the form data the caller handed in is the page data. */
package com.alipay.android.app.render.offline;

import android.content.Context;

import java.util.Map;

public class OfflineRenderLogic {
    public String analysisRenderInfo(Context context, Map<String, String> extendParams, String renderData) {
        return renderData;
    }
}
