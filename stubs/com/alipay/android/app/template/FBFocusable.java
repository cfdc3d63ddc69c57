/* Stand-in for the template engine's focusable element. */
package com.alipay.android.app.template;

public interface FBFocusable {
    void requestFocus();
}
