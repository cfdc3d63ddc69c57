package com.alibaba.aliweex.adapter.module;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.SimpleJSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Collections;

/**
 * Stand-in for AliWeex's "windvane" module: call({class, method, data}) runs the WindVane plugin
 * registered under class, whose answers go to the page's success / failure callbacks. No such plugin
 * or an unhandled action answers failure {"ret":"HY_NO_HANDLER"}.
 */
public class WXWindVaneModule extends WXModule {
    @JSMethod
    public void call(JSONObject params, JSCallback success, JSCallback failure) {
        WVApiPlugin plugin = WVPluginManager.createPlugin(params.getString("class"), mWXSDKInstance.getContext(), null);
        Object data = params.get("data");
        WVCallBackContext context = new WVCallBackContext(null, null, toWindVane(success), toWindVane(failure));
        if (plugin == null || !plugin.execute(params.getString("method"), data == null ? "{}" : data.toString(), context)) {
            failure.invoke(Collections.singletonMap("ret", "HY_NO_HANDLER"));
        }
    }

    private WXWindVaneCallBack toWindVane(JSCallback callback) {
        SimpleJSCallback c = (SimpleJSCallback) callback;
        return new WXWindVaneCallBack(c.getInstanceId(), c.getCallbackId());
    }
}
