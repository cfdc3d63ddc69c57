package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.json.JSONObject;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Stand-in for the mtop WindVane plugin: a page's send({api, v, param | data, post, ecode,
 * needLogin}) goes through the mtop stand-in; the answer (the mtop body {api, v, ret, data}) reaches
 * wvCallback, which answers the page: success when the API succeeded, else failure.
 */
public class MtopWVPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("send".equals(action)) {
            send(callback, params);
            return true;
        }
        return false;
    }

    public void send(final WVCallBackContext context, String params) {
        MtopRequest request = new MtopRequest();
        boolean post;
        try {
            JSONObject p = new JSONObject(params);
            request.setApiName(p.getString("api"));
            request.setVersion(p.optString("v", "*"));
            JSONObject data = p.optJSONObject("param");
            if (data == null) {
                data = p.optJSONObject("data");
            }
            request.setData(data == null ? "{}" : data.toString());
            request.setNeedEcode(p.optBoolean("ecode", false));
            request.setNeedSession(p.optBoolean("needLogin", false));
            post = p.optBoolean("post", false);
        } catch (Exception e) {
            context.error("{\"ret\":[\"HY_PARAM_ERR\"]}");
            return;
        }
        MtopBuilder builder = Mtop.instance(mContext).build(null, null);
        builder.request = request;
        builder.reqMethod(post ? MethodEnum.POST : MethodEnum.GET).addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object requestContext) {
                wvCallback(new MtopResult(context, event.getMtopResponse()));
            }
        }).asyncRequest();
    }

    public void wvCallback(MtopResult mtopResult) {
        if (mtopResult.isSuccess()) {
            mtopResult.getJsContext().success(mtopResult.toString());
        } else {
            mtopResult.getJsContext().error(mtopResult.toString());
        }
    }
}
