/* Stand-in for the template engine's context handed to a native plugin. */
package com.alipay.android.app.template;

public class FBPluginCtx {
}
