/*
 * Sends payment requests to AlipayUtil from two sources: the "tradePay" JS action, and
 * JKMtopWVPluginPayEvent messages posted on the EventBus. The plugin registers with the default
 * EventBus in initialize and unregisters in onDestroy, so the onEventMainThread handlers receive
 * events only between those calls. For JS payments, the outcome goes back to the page callback.
 * For event-driven payments, the page is closed or the webview steps back, and then backUrl is
 * opened. PayEvent data is forwarded to AlipayUtil.callBackstartActivityForResult.
 */
package com.taobao.alijk.webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.alipay.AlipayUtil;
import com.taobao.selvodor.eventBus.JKMtopWVPluginPayEvent;
import com.taobao.selvodor.eventBus.PayEvent;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Webview支付插件
 */
public class SelvodorPayPlugin extends WVApiPlugin {
    @Override
    public void initialize(Context context, IWVWebView iwvWebView, Object param){
        super.initialize(context, iwvWebView, param);
        // This registration is paired with the unregister in onDestroy. Without that pairing, the
        // bus would keep this plugin reachable after the page is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean result = false;
        if ("tradePay".equals(action)) {
            goToPay(params, callbackContext);
            result = true;

        }
        return result;
    }

    /**
     * js调用native支付方法，利用传过来返回的tradeNO去调起支付宝支付，
     * @param paramsJson
     * @param wvCallback
     */
    private void goToPay(String paramsJson, final WVCallBackContext wvCallback){
        // fastjson parses the params into a map. Null or empty input fails the call with no
        // message.
        Map<String,String> params = JSON.parseObject(paramsJson,Map.class);
        if(params==null || params.isEmpty()){
            wvCallback.error();
            return;
        }
        //支付宝app支付需要Activity context
        String tradeNO = params.get("tradeNO");
        // A present tradeNO still fails when mContext is not an Activity, because AlipayUtil.pay
        // requires an Activity.
        if(TextUtils.isEmpty(tradeNO)){
            wvCallback.error();
        }else if(this.mContext instanceof Activity){
            // The payment parameter pairs the trade number with the current login session id from
            // Login.getSid().
            AlipayUtil.DDTAlipayParam paramDDToPay = new AlipayUtil.DDTAlipayParam(tradeNO, Login.getSid());

            AlipayUtil.pay((Activity)mContext, paramDDToPay, new AlipayUtil.AlipayCallback() {
                @Override
                public void onPaySuccess(String payResult){
                    //支付成功时给JS返回 resultCode = 9000
                    JSONObject resultJson = JSONObject.parseObject("{}");
                    // Success always reports {"resultCode":"9000"} to JS, whatever payResult
                    // contains. payResult itself is not forwarded.
                    resultJson.put("resultCode", "9000");
                    wvCallback.success(resultJson.toString());
                }
                @Override
                public void onPayFail(String failCode,String failReason){
                    // failCode and failReason are dropped, so JS only sees a bare error.
                    wvCallback.error();
                }
            });
        }else{
            wvCallback.error();
        }

    }

    /**
     * Runs only for JKMtopWVPluginPayEvent. With a non-Activity context nothing happens, and there
     * is no callback to report that.
     */
    private void gotoPayJkMtopWVPlugin(final String tradeNO, final String backUrl){

        //支付宝app支付需要Activity context
        if(this.mContext instanceof Activity){
            AlipayUtil.DDTAlipayParam paramDDToPay = new AlipayUtil.DDTAlipayParam(tradeNO, Login.getSid());

            AlipayUtil.pay((Activity)mContext, paramDDToPay, new AlipayUtil.AlipayCallback() {
                @Override
                public void onPaySuccess(String payResult){
                    TaoLog.Logi("payDebug","JKMtopWVPluginPay success");
                    // Both outcomes leave the page the same way: a BrowserActivity host is
                    // finished, otherwise the webview steps back. Then backUrl is opened.
                    if(mContext instanceof BrowserActivity){
                        ((BrowserActivity)mContext).finish();
                    }else{
                        mWebView.back();
                    }
                    Util.openSelvodor(mContext, backUrl,false);
                }
                @Override
                public void onPayFail(String failCode,String failReason){
                    TaoLog.Logi("payDebug","JKMtopWVPluginPay fail");
                    if(mContext instanceof BrowserActivity){
                        ((BrowserActivity)mContext).finish();
                    }else{
                        mWebView.back();
                    }
                    Util.openSelvodor(mContext, backUrl,false);
                }
            });
        }

    }


    public void onEventMainThread(PayEvent payEvent) {
        // Null events, and events without data, are ignored.
        if(payEvent != null && payEvent.data != null) {
            AlipayUtil.callBackstartActivityForResult(payEvent.data);
        }
    }

    public void onEventMainThread(JKMtopWVPluginPayEvent payEvent){
        TaoLog.Logi("payDebug","received JKMtopWVPluginPayEvent");
        // Both tradeNo and backUrl must be non-empty; otherwise the event is dropped.
        if(payEvent != null &&
                !TextUtils.isEmpty(payEvent.tradeNo) &&
                !TextUtils.isEmpty(payEvent.backUrl)){
            gotoPayJkMtopWVPlugin(payEvent.tradeNo, payEvent.backUrl);
        }
    }
}
