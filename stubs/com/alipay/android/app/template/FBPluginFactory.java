/* Stand-in for the template engine's factory of native plugins. */
package com.alipay.android.app.template;

import android.content.Context;

import java.util.Map;

public interface FBPluginFactory {
    FBPlugin createPluginInstance(Context context, FBPluginCtx ctx, Map<String, String> attrs);
}
