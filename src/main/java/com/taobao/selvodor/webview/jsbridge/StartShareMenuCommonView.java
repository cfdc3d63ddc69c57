/*
 * Opens the system share chooser for an H5 page and joins the page's text and URL into one
 * message, with the title as subject. The call's outcome is reported through the WindVane
 * callback.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * H5页面的分享菜单（JS对象TBSharedModule）：showSharedMenu{title,text,url}打开系统分享面板。
 */
public class StartShareMenuCommonView extends WVApiPlugin {
    private final Activity mActivity;

    public StartShareMenuCommonView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Any other action returns false, so the bridge treats it as not handled by this plugin.
        if (!"showSharedMenu".equals(action)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(params);
            String text = json.optString("text");
            String url = json.optString("url");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, json.optString("title"));
            // optString gives "" for a missing key, so text "Sale" with url "x" gives "Sale x",
            // and an empty url gives just "Sale".
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + " " + url);
            mActivity.startActivity(Intent.createChooser(intent, "分享到"));
            callback.success();
        } catch (ActivityNotFoundException e) {
            // No app can handle the share, so it reports an error with no message.
            callback.error();
        } catch (Exception e) {
            callback.error("param is not valid json");
        }
        // True for every showSharedMenu call, because the callback has already been answered on
        // success or error.
        return true;
    }
}
