package com.taobao.weex.bridge;

/** Stand-in for the Weex engine: a page callback named by its instance and callback id; answers go through the bridge. */
public class SimpleJSCallback implements JSCallback {
    private final String mInstanceId;
    private final String mCallbackId;

    public SimpleJSCallback(String instanceId, String callbackId) {
        mInstanceId = instanceId;
        mCallbackId = callbackId;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    @Override
    public void invoke(Object data) {
        WXBridgeManager.getInstance().callback(mInstanceId, mCallbackId, data, false);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        WXBridgeManager.getInstance().callback(mInstanceId, mCallbackId, data, true);
    }
}
