package com.alibaba.aliweex.adapter.module;

import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.bridge.WXBridgeManager;

/** Stand-in for AliWeex: a WindVane plugin's answer (JSON text) sent to a Weex page's callback. */
public class WXWindVaneCallBack implements IJsApiSucceedCallBack, IJsApiFailedCallBack {
    private final String InstanceId;
    private final String callback;

    public WXWindVaneCallBack(String instanceId, String callback) {
        this.InstanceId = instanceId;
        this.callback = callback;
    }

    @Override
    public void succeed(String result) {
        answer(result);
    }

    @Override
    public void fail(String result) {
        answer(result);
    }

    private void answer(String result) {
        Object data;
        try {
            data = JSON.parse(result);
        } catch (Exception e) {
            data = result;
        }
        WXBridgeManager.getInstance().callback(InstanceId, callback, data, false);
    }
}
