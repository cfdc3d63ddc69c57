/* Stand-in for the payment cashier runtime's template plugin GifImagePlugin: the stand-in engine draws no native plugins. */
package com.alipay.android.app.birdnest.gifimage;

import android.content.Context;

import com.alipay.android.app.template.FBPlugin;
import com.alipay.android.app.template.FBPluginCtx;

public class GifImagePlugin implements FBPlugin {
    public GifImagePlugin(Context context, FBPluginCtx ctx) {
    }
}
