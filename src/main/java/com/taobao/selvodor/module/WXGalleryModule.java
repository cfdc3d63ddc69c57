/*
 * Opens the full-screen image gallery with a script-supplied list of image strings, starting at a
 * given index, and ignores empty or malformed input.
 */
package com.taobao.selvodor.module;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXGalleryModule extends WXModule {

    @JSMethod
    public void show(JSONObject data) {
        if (data != null) {
            try {
                JSONArray list = data.getJSONArray("imgList");
                // getIntValue yields 0 when "current" is absent, so the gallery then starts at the
                // first image.
                int cur = data.getIntValue("current");
                if (list != null && list.size() > 0) {
                    // Non-string list elements make toArray throw; that exception and a
                    // non-Activity context cast are caught below.
                    JKGalleryActivity.start((Activity) mWXSDKInstance.getContext(), list.toArray(new String[0]), cur);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
