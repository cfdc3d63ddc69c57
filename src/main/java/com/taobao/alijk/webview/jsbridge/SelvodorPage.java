/*
 * A JS-bridge plugin that lets page script set the native action bar title. execute handles only
 * "setTitle" and passes the raw JSON params to setActionBarTitle, which answers the callback with
 * success or an error message.
 */
package com.taobao.alijk.webview.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.base.DdtBaseActivity;

/**
 * js作为控制层 关于改变页面的操作放在这里
 * 1、修改页面title
 *
 */
public class SelvodorPage extends WVApiPlugin{
    public String ACTION_NAME_SET_TITLE = "setTitle";

    /**
     * js调用native的入口
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // This stays true whenever "setTitle" matched, whether or not the title was actually
        // applied.
        boolean result = false;

        if (ACTION_NAME_SET_TITLE.equals(action)) {
            setActionBarTitle(params, callback);
            result = true;
        }    

        return result;
    }    

    private void setActionBarTitle(String params, WVCallBackContext callback) {
        try {
            JSONObject paramsObj = JSON.parseObject(params);
            // A null parse result, a missing context, or a context that is not a DdtBaseActivity
            // all give the same "webview not support" error.
            if (paramsObj == null || mContext == null) {
                callback.error("webview not support");
                return;
            }
            if(!(mContext instanceof DdtBaseActivity)){
                callback.error("webview not support");
                return;
            }
            String title = paramsObj.getString("title");
            // A missing "title" key is an error, but an empty string is accepted and shown.
            if(title!=null){
                ((DdtBaseActivity)mContext).showActionBar(paramsObj.getString("title"));
                callback.success();
            }else{
                callback.error("title cannot be null");
            }
        } catch(Exception e) {
            // Any exception, including one from parsing malformed JSON, is caught and reported as
            // "webview exception".
            e.printStackTrace();
            callback.error("webview exception");
        }
    }

}
