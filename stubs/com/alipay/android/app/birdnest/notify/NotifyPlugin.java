/* Stand-in for the payment cashier runtime's template plugin NotifyPlugin: the stand-in engine draws no native plugins. */
package com.alipay.android.app.birdnest.notify;

import android.content.Context;

import com.alipay.android.app.template.FBPlugin;
import com.alipay.android.app.template.FBPluginCtx;

public class NotifyPlugin implements FBPlugin {
    public NotifyPlugin(Context context, FBPluginCtx ctx, int bizId) {
    }
}
