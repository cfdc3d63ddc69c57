/*
 * Dialog with a title, a message and optional OK and Cancel text buttons taken from a fixed
 * layout. The Builder collects the title, message, button texts, click listeners and a cancel
 * listener. Its show method then creates the dialog, sets up only the buttons that have a listener
 * and displays it. Buttons wired by the Builder close the dialog after their listener runs;
 * buttons set directly on the dialog do not.
 */
package com.taobao.mobile.dipei.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

/**
 * 带标题、提示文字和确定/取消两个按钮的对话框；按钮在设置了监听后才显示
 */
public class TBDialog extends Dialog {
    private final TextView mMessage;
    private final TextView mOk;
    private final TextView mCancel;

    public TBDialog(Context context, String title, String message) {
        super(context);
        // The content view must be set before findViewById, or the three lookups come back null.
        setContentView(R.layout.ddt_tb_dialog);
        mMessage = (TextView) findViewById(R.id.TBDialog_content_message);
        mOk = (TextView) findViewById(R.id.TBDialog_buttons_OK);
        mCancel = (TextView) findViewById(R.id.TBDialog_buttons_Cancel);
        setTitle(title);
        mMessage.setText(message);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        // The button is shown even when the listener passed in is null.
        mOk.setVisibility(View.VISIBLE);
        mOk.setOnClickListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        mCancel.setVisibility(View.VISIBLE);
        mCancel.setOnClickListener(listener);
    }

    /**
     * Takes a string resource id; the Builder calls it before wiring each button.
     */
    void setButtonText(TextView button, int textId) {
        button.setText(textId);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private int mPositiveText;
        private int mNegativeText;
        private View.OnClickListener mPositive;
        private View.OnClickListener mNegative;
        private DialogInterface.OnCancelListener mCancelListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            // The title is resolved from the context right away; without this call the dialog gets
            // a null title.
            mTitle = mContext.getString(titleId);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(int textId, View.OnClickListener listener) {
            mPositiveText = textId;
            mPositive = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, View.OnClickListener listener) {
            mNegativeText = textId;
            mNegative = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mCancelListener = listener;
            return this;
        }

        /**
         * 按钮点击后先通知监听，再关闭对话框
         */
        public TBDialog show() {
            final TBDialog dialog = new TBDialog(mContext, mTitle, mMessage);
            if (mPositive != null) {
                // Text is set only together with a listener, so a button text given with a null
                // listener is never shown.
                dialog.setButtonText(dialog.mOk, mPositiveText);
                dialog.setPositiveButton(dismissAfter(dialog, mPositive));
            }
            if (mNegative != null) {
                dialog.setButtonText(dialog.mCancel, mNegativeText);
                dialog.setNegativeButton(dismissAfter(dialog, mNegative));
            }
            dialog.setOnCancelListener(mCancelListener);
            dialog.show();
            return dialog;
        }

        private static View.OnClickListener dismissAfter(final TBDialog dialog, final View.OnClickListener listener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first; if it throws, dismiss is not reached and the dialog
                    // stays open.
                    listener.onClick(v);
                    dialog.dismiss();
                }
            };
        }
    }
}
