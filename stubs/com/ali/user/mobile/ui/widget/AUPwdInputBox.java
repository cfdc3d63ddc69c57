/* Stand-in for the login SDK's password input: a password field and a "show" switch. */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AUPwdInputBox extends LinearLayout {
    public interface PasswordVisibleStateChangeListener {
        void onPasswordVisible(boolean visible);
    }

    private final EditText mInput;
    private final CheckBox mShow;
    private PasswordVisibleStateChangeListener mListener;

    public AUPwdInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mShow = new CheckBox(context);
        addView(mShow);
        mShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean visible) {
                mInput.setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                if (mListener != null) {
                    mListener.onPasswordVisible(visible);
                }
            }
        });
    }

    public void setPasswordVisibleStateChangeListener(PasswordVisibleStateChangeListener listener) {
        mListener = listener;
    }
}
