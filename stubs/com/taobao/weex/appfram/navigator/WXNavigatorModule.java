package com.taobao.weex.appfram.navigator;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * Stand-in for the Weex engine's "navigator" module: each call goes to the nav-bar setter that the
 * visible page's activity installed (WXSDKEngine.setActivityNavBarSetter); the callback gets
 * "WX_SUCCESS" when the setter handled it, else "WX_FAILED".
 */
public class WXNavigatorModule extends WXModule {
    /**
     * When no nav-bar setter is installed or it declines, this stub only answers "WX_FAILED",
     * while Weex's own module then starts an activity for the pushed URL itself.
     */
    @JSMethod
    public void push(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.push(param), callback);
    }

    /**
     * Likewise, Weex's own module finishes the page's activity when the setter declines a pop, but
     * this stub only answers "WX_FAILED".
     */
    @JSMethod
    public void pop(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.pop(param), callback);
    }

    @JSMethod
    public void setNavBarRightItem(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.setNavBarRightItem(param), callback);
    }

    @JSMethod
    public void clearNavBarRightItem(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.clearNavBarRightItem(param), callback);
    }

    @JSMethod
    public void setNavBarLeftItem(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.setNavBarLeftItem(param), callback);
    }

    @JSMethod
    public void clearNavBarLeftItem(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.clearNavBarLeftItem(param), callback);
    }

    @JSMethod
    public void setNavBarMoreItem(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.setNavBarMoreItem(param), callback);
    }

    @JSMethod
    public void clearNavBarMoreItem(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.clearNavBarMoreItem(param), callback);
    }

    @JSMethod
    public void setNavBarTitle(String param, JSCallback callback) {
        IActivityNavBarSetter s = WXSDKEngine.getActivityNavBarSetter();
        answer(s != null && s.setNavBarTitle(param), callback);
    }

    private void answer(boolean handled, JSCallback callback) {
        if (callback != null) {
            callback.invoke(handled ? "WX_SUCCESS" : "WX_FAILED");
        }
    }
}
