/*
 * Shows or hides the host activity's loading indicator on script request, doing nothing unless the
 * Weex context is a DdtBaseActivity.
 */
package com.taobao.selvodor.module;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

public class WXLoadingModule extends WXModule implements Destroyable {
    @JSMethod
    public void show() {
        // For any other context type, the call is silently ignored.
        if (mWXSDKInstance.getContext() instanceof DdtBaseActivity) {
            ((DdtBaseActivity) mWXSDKInstance.getContext()).showLoading();
        }
    }

    @JSMethod
    public void hide() {
        if (mWXSDKInstance.getContext() instanceof DdtBaseActivity) {
            ((DdtBaseActivity) mWXSDKInstance.getContext()).dismissLoading();
        }
    }

    /**
     * 当组件销毁时会触发该方法，比如 Activity 退出时
     */
    @Override
    public void destroy() {

    }
}
