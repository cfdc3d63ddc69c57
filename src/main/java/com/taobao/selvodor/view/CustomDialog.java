/*
 * Builds a plain AlertDialog with only a message and one button. The button is put in the positive
 * slot, which places it on the right. create turns off dismissal by touching outside, so a tap
 * beside the dialog leaves it open.
 */
package com.taobao.selvodor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 只有提示文字和右侧按钮的提示框
 */
public class CustomDialog {

    public static class Builder {
        private final AlertDialog.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(String message) {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Dialog create() {
            Dialog dialog = mBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
