/* Stand-in for the template engine's keyboard kinds. */
package com.alipay.android.app.template;

public enum KeyboardType {
    text, num
}
