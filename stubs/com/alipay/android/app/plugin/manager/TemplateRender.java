/*
 * Stand-in for the payment cashier runtime's render plugin: a frame's template is loaded and its
 * view built through FlybirdRuntime over the template engine; template events go to the trade's
 * window manager.
 */
package com.alipay.android.app.plugin.manager;

import android.app.Activity;
import android.view.View;

import com.alipay.android.app.birdnest.FlybirdRuntime;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.plugin.callback.IRenderCallback;
import com.alipay.android.app.util.LogUtils;

public class TemplateRender {
    private static class Loaded {
        int bizId;
        String tplId;
        String data;
    }

    public Object preloadView(Activity activity, int bizId, String tplId, String tpl, String data,
            IRenderCallback callback) throws Exception {
        FlybirdEventListener listener = new FlybirdEventListener(FlyBirdTradeUiManager.getInstance().getWindowManager(bizId));
        if (!FlybirdRuntime.getInstance().loadTemplate(bizId, tpl, tplId, activity, data, listener)) {
            return null;
        }
        Loaded loaded = new Loaded();
        loaded.bizId = bizId;
        loaded.tplId = tplId;
        loaded.data = data;
        return loaded;
    }

    public View generateView(Activity activity, Object preloaded) {
        Loaded l = (Loaded) preloaded;
        return FlybirdRuntime.getInstance().generateView(l.bizId, l.tplId, l.data, null, null, activity, null, null, 0);
    }

    public void callOnreload(View view) {
        FlybirdRuntime.getInstance().callOnreload(null, view);
    }

    /** The stand-in engine runs no template script, so render calls are only logged. */
    public void callRender(String params) {
        LogUtils.record(4, "render", "callRender", params);
    }

    public void destroy(int hash) {
    }
}
