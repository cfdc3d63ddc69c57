/*
 * Hands every action of the page's tracking plugin to a WVUserTrack, which does the work and
 * answers the callback.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.tmall.wireless.webview.plugins.WVUserTrack;

/**
 * H5页面的用户行为埋点插件（按类注册）：toUT交给WVUserTrack处理。
 */
public class TBUserTrackHelper extends WVApiPlugin {
    private WVUserTrack mUserTrack;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (mUserTrack == null) {
            // Created at the first call and reused, with a handler bound to the main thread's
            // looper.
            mUserTrack = new WVUserTrack(mContext, new Handler(Looper.getMainLooper()));
        }
        return mUserTrack.execute(action, params, callback);
    }
}
