/* Stand-in for the payment cashier runtime's holder of the password inputs' text. */
package com.alipay.android.app.base.util;

import com.alipay.android.app.ui.keep.edit.EditTextUtil;

public class EditTextManager {
    private static final EditTextUtil sUtil = new EditTextUtil();

    public static EditTextUtil getEditTextUtils() {
        return sUtil;
    }

    public static String getEditTextContent(int id) {
        return sUtil.getText(id);
    }
}
