package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;

/**
 * Stand-in for the Weex engine's bridge between a page and native code: a page's module call
 * (module, method, args) goes to its instance's module; an answer to a page callback is handed to
 * the instance, which keeps it as the page's received answers. There is no script engine.
 */
public class WXBridgeManager {
    private static final WXBridgeManager sInstance = new WXBridgeManager();

    public static WXBridgeManager getInstance() {
        return sInstance;
    }

    /** The call a page makes; a callback argument is the page's callback id. Null when the instance is gone. */
    public Object callModuleMethod(String instanceId, String module, String method, JSONArray args) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        return instance == null ? null : instance.callModuleMethod(module, method, args);
    }

    public void callback(String instanceId, String callbackId, Object data, boolean keepAlive) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        if (instance != null) {
            instance.onCallback(callbackId, data, keepAlive);
        }
    }
}
