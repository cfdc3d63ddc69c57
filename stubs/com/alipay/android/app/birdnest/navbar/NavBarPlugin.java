/* Stand-in for the payment cashier runtime's template plugin NavBarPlugin: the stand-in engine draws no native plugins. */
package com.alipay.android.app.birdnest.navbar;

import android.content.Context;

import com.alipay.android.app.template.FBPlugin;
import com.alipay.android.app.template.FBPluginCtx;

public class NavBarPlugin implements FBPlugin {
    public NavBarPlugin(Context context, FBPluginCtx ctx, int bizId) {
    }
}
