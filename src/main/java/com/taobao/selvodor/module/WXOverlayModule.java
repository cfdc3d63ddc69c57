/*
 * Lets scripts draw or remove a coloured frame on the host screen. Both calls do nothing unless
 * the Weex context is a SelvodorWeexActivity. show reads the colour and four integer values from
 * the script data, and bad input is caught and printed.
 */
package com.taobao.selvodor.module;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.SelvodorWeexActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

/**
 * show and hide act only when the weex context is an SelvodorWeexActivity.
 */
public class WXOverlayModule extends WXModule implements Destroyable {
    @JSMethod
    public void show(JSONObject data) {
        try {
            if (mWXSDKInstance.getContext() instanceof SelvodorWeexActivity) {
                SelvodorWeexActivity selvodorWeexActivity = (SelvodorWeexActivity) mWXSDKInstance.getContext();
                // Used when the script gives no colour.
                int frameColor = Color.parseColor("#CC3A3A3A");
                String c = data.getString("color");
                if (!TextUtils.isEmpty(c)) {
                    // Color.parseColor throws on an unrecognised string; the catch below then
                    // skips drawing the frame.
                    frameColor = Color.parseColor(c);
                }
                // Missing values read as 0. The keys w and h are passed as the frame's padding and
                // thickness.
                int x = data.getIntValue("x");
                int y = data.getIntValue("y");
                int padding = data.getIntValue("w");
                int thick = data.getIntValue("h");
                selvodorWeexActivity.showFrame(frameColor, x, y, padding, thick);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void hide() {
        // Unlike show, this has no try block.
        if (mWXSDKInstance.getContext() instanceof SelvodorWeexActivity) {
            SelvodorWeexActivity selvodorWeexActivity = (SelvodorWeexActivity) mWXSDKInstance.getContext();
            selvodorWeexActivity.hidFrame();
        }
    }

    /**
     * 当组件销毁时会触发该方法，比如 Activity 退出时
     */
    @Override
    public void destroy() {

    }
}
