/* Stand-in for the template engine's answer channel of an async template event. */
package com.alipay.android.app.template;

public interface ITemplateClickCallback {
    void onClickCallback(String result);
}
