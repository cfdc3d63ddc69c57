/* Stand-in for the template engine's password input service. */
package com.alipay.android.app.template;

public interface TemplatePasswordService {
    void onTextChanged(int id, String s, int start, int before, int count);

    String getText(int id);

    void clear(int id);
}
