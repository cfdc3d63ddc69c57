/*
 * Forwards the page's "onWebScrollTop" notices from JS to an OnWebScrollListener supplied at
 * construction, and answers the callback.
 */
package com.taobao.alijk.webview.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class SelvodorWebHelper extends WVApiPlugin {
    /**
     * This field hides the inherited mContext. Here it only gates the call through a null check.
     */
    Context mContext = null;
    private OnWebScrollListener mOnWebScrollListener;

    public SelvodorWebHelper(Context context,
                          OnWebScrollListener onWebScrollListener) {
        mContext = context;
        mOnWebScrollListener = onWebScrollListener;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean result = false;
        if ("onWebScrollTop".equals(action)) {
            result = true;
            Map<?, ?> paramsObj = JSON.parseObject(params, Map.class);

            if (mContext != null && paramsObj != null) {
                // "flag" must arrive as a JSON boolean. A missing flag skips the listener, but the
                // call still succeeds.
                Boolean flag = (Boolean)paramsObj.get("flag");

                if(mOnWebScrollListener!=null && flag != null){
                    mOnWebScrollListener.onScrollTop(flag);
                }

                callbackContext.success();
            } else {
                callbackContext.error();
            }
        }

        return result;
    }

    /**
     * 当页面滑动时的回调方法
     */
    public interface OnWebScrollListener {
        /**
         * Receives the flag exactly as the page sent it.
         */
        public void onScrollTop(boolean flag);
    }
}
