/*
 * Stand-in for the payment cashier runtime's event listener of one window manager: template events
 * (an action JSON) and form events become actions handled by the window manager.
 */
package com.alipay.android.app.flybird.ui;

import android.os.Bundle;

import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdOnFormEventListener;
import com.alipay.android.app.json.JSONObject;
import com.alipay.mobile.verifyidentity.proxy.rpc.VIMessageChannelCallback;

public class FlybirdEventListener implements FlybirdOnFormEventListener {
    private final BaseWindowManager mWindowManager;
    private VIMessageChannelCallback mVICallback;
    private String mNextVid;

    public FlybirdEventListener(BaseWindowManager windowManager) {
        mWindowManager = windowManager;
    }

    /** source is the biz id, event id or template event type; params is the action JSON. */
    public void onEvent(Object source, String params, boolean fromTemplate) {
        FlybirdActionType action = new FlybirdActionType();
        action.parseAction(new JSONObject(params));
        mWindowManager.onEvent(action);
    }

    @Override
    public void onEvent(FlybirdActionType action) {
        mWindowManager.onEvent(action);
    }

    @Override
    public void finishLocalViewShower() {
        mWindowManager.finishLocalViewShower();
    }

    public void onVerifyidEnd(int bizId, String actionData, String result, String code, boolean notExit) {
        if (!notExit) {
            mWindowManager.exit(null);
        }
    }

    public void onVidEnd(Bundle bundle, VIMessageChannelCallback callback) {
        mVICallback = callback;
    }

    public VIMessageChannelCallback getVIMessageChannelCallback() {
        return mVICallback;
    }

    public void setNextVid(String nextVid) {
        mNextVid = nextVid;
    }
}
