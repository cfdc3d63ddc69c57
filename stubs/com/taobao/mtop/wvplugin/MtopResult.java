package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import mtopsdk.mtop.domain.MtopResponse;

/** Stand-in for the mtop WindVane plugin's result: the page's call and the mtop answer (its body text). */
public class MtopResult {
    private final WVCallBackContext jsContext;
    private final MtopResponse response;

    public MtopResult(WVCallBackContext jsContext, MtopResponse response) {
        this.jsContext = jsContext;
        this.response = response;
    }

    public WVCallBackContext getJsContext() {
        return jsContext;
    }

    public boolean isSuccess() {
        return response != null && response.isApiSuccess();
    }

    @Override
    public String toString() {
        try {
            return response == null || response.getBytedata() == null ? "{}" : new String(response.getBytedata(), "UTF-8");
        } catch (Exception e) {
            return "{}";
        }
    }
}
