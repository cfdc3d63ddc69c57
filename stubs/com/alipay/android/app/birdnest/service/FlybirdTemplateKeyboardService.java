/* Stand-in for the payment cashier runtime's keyboard service: the system keyboard stands in for the secure one. */
package com.alipay.android.app.birdnest.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alipay.android.app.template.KeyboardType;

public class FlybirdTemplateKeyboardService {
    public void showKeyboard(EditText editText, KeyboardType type, View contentView, View targetView, boolean posChange, int delay) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void hideKeyboard(View rootView) {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
