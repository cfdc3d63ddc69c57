/*
 * Handles the "gotoBuyMedicine" JS action by starting an Activity whose class name and extras come
 * from the Bundle given at construction. The medicine name sent from JS may be written into that
 * Bundle as "keyword" before the Bundle is attached to the Intent. After the start, the current
 * Activity is closed.
 */
package com.taobao.alijk.webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 监管码插件，处理关于监管码的相关JS事件
 */
public class SelvodorSupervisionCode extends WVApiPlugin{
    /**
     * This field hides the mContext inherited from WVApiPlugin, so execute uses the context passed
     * to the constructor.
     */
    Context mContext = null;
    Bundle mBundle = null;  //传递过来的extra参数

    public SelvodorSupervisionCode(Context context, Bundle bundle) {
        mContext = context;
        mBundle = bundle;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean result = false;
        if ("gotoBuyMedicine".equals(action)) {
            result = true;
            Map<?,?> paramsObj = JSON.parseObject(params, Map.class);
            // A null context, bundle or parse result fails the call. A missing "targetClass" fails
            // as well.
            if (mContext != null && mBundle != null && paramsObj != null) {
                String name = (String)paramsObj.get("name");
                //跳转到传入的目标页面
                String targetClassName = mBundle.getString("targetClass");
                if (targetClassName != null) {
                    Intent intent2YJTab = new Intent();
                    // The target class is resolved inside this application's own package.
                    intent2YJTab.setClassName(mContext.getApplicationContext().getPackageName(),targetClassName);
                    //只有没有使用搜索关键字进的药酒店才更新keyword
                    if (TextUtils.isEmpty(mBundle.getString("keyword"))) {
                        mBundle.putString("keyword",name);//保持keyword一致
                    }
                    intent2YJTab.putExtras(mBundle);
                    mContext.startActivity(intent2YJTab);
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity)mContext;
                        activity.finish();
                    }
                    callbackContext.success();
                } else {
                    callbackContext.error();
                }
            } else {
                callbackContext.error();
            }
        }

        // Returns true whenever the action matched, even after an error callback.
        return result;
    }
}
