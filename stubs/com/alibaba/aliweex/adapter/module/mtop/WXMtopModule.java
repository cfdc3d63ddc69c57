package com.alibaba.aliweex.adapter.module.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.nio.charset.Charset;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Stand-in for AliWeex's "mtop" module: request({api, v, data, post, ecode}) goes through the mtop
 * SDK (answered by its in-process server); the page gets the answer's body {api, v, ret, data} in
 * the success callback, or in the failure callback when the API did not succeed.
 */
public class WXMtopModule extends WXModule {
    @JSMethod
    public void request(JSONObject options, final JSCallback successCallback, final JSCallback failCallback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(options.getString("api"));
        request.setVersion(options.getString("v") != null ? options.getString("v") : "*");
        Object data = options.get("data");
        request.setData(data == null ? "{}" : JSON.toJSONString(data));
        request.setNeedEcode(options.getBooleanValue("ecode"));
        boolean post = options.getBooleanValue("post") || "POST".equalsIgnoreCase(options.getString("type"));
        MtopBuilder builder = Mtop.instance(mWXSDKInstance.getContext()).build(null, null);
        builder.request = request;
        builder.reqMethod(post ? MethodEnum.POST : MethodEnum.GET)
                .addListener(new MtopCallback.MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent event, Object context) {
                        MtopResponse response = event.getMtopResponse();
                        byte[] body = response.getBytedata();
                        JSONObject result = body == null ? new JSONObject() : JSON.parseObject(new String(body, Charset.forName("UTF-8")));
                        if (response.isApiSuccess()) {
                            successCallback.invoke(result);
                        } else {
                            if (!result.containsKey("ret")) {
                                result.put("ret", response.getRetCode() + "::" + response.getRetMsg());
                            }
                            failCallback.invoke(result);
                        }
                    }
                }).asyncRequest();
    }
}
