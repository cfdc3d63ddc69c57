/* Stand-in for the template engine's native plugin element. */
package com.alipay.android.app.template;

public interface FBPlugin {
}
