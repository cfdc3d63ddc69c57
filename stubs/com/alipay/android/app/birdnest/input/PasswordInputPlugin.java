/* Stand-in for the payment cashier runtime's template plugin PasswordInputPlugin: the stand-in engine draws no native plugins. */
package com.alipay.android.app.birdnest.input;

import android.content.Context;

import com.alipay.android.app.template.FBPlugin;
import com.alipay.android.app.template.FBPluginCtx;

public class PasswordInputPlugin implements FBPlugin {
    public PasswordInputPlugin(Context context, FBPluginCtx ctx, int bizId) {
    }
}
