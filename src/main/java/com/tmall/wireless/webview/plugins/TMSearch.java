/*
 * Passes data from a page back to the hosting BrowserActivity as an activity result. customSize,
 * subscribe and customizeModule each wrap their argument in an Intent extra under result codes 1,
 * 2 and 3, and customSize and customizeModule also close the activity. These three reply OK even
 * when args are empty or ctx is not a BrowserActivity; itemSearch and unknown actions reply ERROR.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Intent;

import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import org.json.JSONArray;

/**
 * H5 向原生页面回传尺码编辑、订阅信息、定制模块等信息
 */
public class TMSearch extends TMJsApiPlugin {

    private static final String ACTION_SEARCH = "itemSearch";
    private static final String ACTION_CUSTOMSIZE = "customSize";
    private static final String ACTION_SUBSCRIBE = "subscribe";
    private static final String ACTION_CUMSTOMIZE_MODULE = "customizeModule";


    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {

        TMPluginResult result = null;

        // This branch sets no result, so itemSearch falls through to the ERROR reply below.
        if (action.equals(ACTION_SEARCH)) {

        } else if (action.equals(ACTION_CUSTOMSIZE)) {
            if (args != null && args.length() > 0) {
                // Only the first element is passed on, read as a string without throwing.
                String editInfoJson = args.optString(0);
                Intent data = new Intent();
                data.putExtra("key_intent_size_edit_info_do", editInfoJson);
                TaoLog.Logd("Search.customSize", "editInfoJson:" + editInfoJson);
                if (ctx instanceof BrowserActivity) {
                    ((BrowserActivity) ctx).setResult(1, data);
                    ((BrowserActivity) ctx).finish();
                }
            }
            result = new TMPluginResult(Status.OK);
        } else if (action.equals(ACTION_SUBSCRIBE)) {
            // Sets result code 2 without closing the page and replies OK.
            if (args != null && args.length() > 0) {
                String subscribeInfoJson = args.optString(0);
                Intent data = new Intent();
                data.putExtra("key_intent_subscribe_info", subscribeInfoJson);
                TaoLog.Logd("Search.subscribe", "subscribeInfoJson:" + subscribeInfoJson);
                if (ctx instanceof BrowserActivity) {
                    ((BrowserActivity) ctx).setResult(2, data);
                }
            }
            result = new TMPluginResult(Status.OK);
        } else if (ACTION_CUMSTOMIZE_MODULE.equals(action)) {
            if (args != null && args.length() > 0) {
                Intent data = new Intent();
                // Unlike the other branches, the whole args array is serialized into the extra, so
                // every element reaches the caller.
                data.putExtra("key_intent_customize_module_info", args.toString());
                TaoLog.Logd("Search.customizeModule", "customizeModuleInfoJson:" + args.toString());
                if (ctx instanceof BrowserActivity) {
                    ((BrowserActivity) ctx).setResult(3, data);
                    ((BrowserActivity) ctx).finish();
                }
            }
            result = new TMPluginResult(Status.OK);
        }


        // Reached for itemSearch and for unrecognized actions.
        if (result == null) {
            result = new TMPluginResult(Status.ERROR);
        }

        return result;
    }

    @Override
    public boolean isSecAction(String action) {
        return false;
    }
}
