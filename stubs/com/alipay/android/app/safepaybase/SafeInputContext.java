/* Stand-in for the payment cashier runtime's secure password input: a plain password EditText; Done confirms. */
package com.alipay.android.app.safepaybase;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class SafeInputContext {
    public interface OnConfirmListener {
        void onUserConfirm(String password);
    }

    private final EditText mEdit;
    private OnConfirmListener mConfirmListener;

    public SafeInputContext(Activity activity, boolean simplePassword) {
        mEdit = new EditText(activity);
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && mConfirmListener != null) {
                    mConfirmListener.onUserConfirm(getEditContent());
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mConfirmListener = listener;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mEdit.setOnFocusChangeListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mEdit.setOnClickListener(listener);
    }

    /** No server key is held here, so the input is kept as typed. */
    public void setRsaPublicKey(String key) {
    }

    public View getContentView() {
        return mEdit;
    }

    public EditText getEditText() {
        return mEdit;
    }

    public String getEditContent() {
        return mEdit.getText().toString();
    }

    public void clearText() {
        mEdit.setText("");
    }
}
