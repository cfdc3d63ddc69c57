/* Stand-in for the payment cashier runtime's template plugin RenderPlugin: the stand-in engine draws no native plugins. */
package com.alipay.android.app.birdnest.render;

import android.content.Context;

import com.alipay.android.app.template.FBPlugin;
import com.alipay.android.app.template.FBPluginCtx;

public class RenderPlugin implements FBPlugin {
    public RenderPlugin(Context context, FBPluginCtx ctx, int bizId) {
    }
}
