/*
 * Dialog that shows a fixed layout with one delete button; pressing it closes the dialog and then
 * calls the callback given to the constructor, which uses the BaseDialog style unless a style is
 * passed.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.briretec.bbclient.android.R;

public class B2bDeleteButtonDialog extends Dialog {

    public B2bDeleteButtonDialog(Context context, Callback callback) {
        this(context, R.style.BaseDialog, callback);
    }

    public B2bDeleteButtonDialog(Context context, int style, Callback callback) {
        super(context, style);
        this.setContentView(R.layout.selvodor_b2b_delete_dialog);
        findViewById(R.id.selvodor_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs after the dialog has begun closing, so
                // it can open other UI freely.
                dismiss();
                callback.callback();
            }
        });
    }

    public  interface Callback {
        void callback();
    }
}
