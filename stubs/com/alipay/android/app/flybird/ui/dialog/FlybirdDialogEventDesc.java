/* Stand-in for the payment cashier runtime's dialog button description. */
package com.alipay.android.app.flybird.ui.dialog;

import android.content.DialogInterface;

import com.alipay.android.app.plugin.manager.PluginManager;

public class FlybirdDialogEventDesc {
    public String mText;
    public DialogInterface.OnClickListener mListener;
    public boolean mIsSuggest;

    public FlybirdDialogEventDesc(String text, DialogInterface.OnClickListener listener) {
        this(text, listener, false);
    }

    public FlybirdDialogEventDesc(String text, DialogInterface.OnClickListener listener, boolean suggest) {
        mText = text;
        mListener = listener;
        mIsSuggest = suggest;
    }

    /** A button that answers the template with renderData when it is given. */
    public static FlybirdDialogEventDesc build(String text, final String renderData) {
        return new FlybirdDialogEventDesc(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (renderData != null) {
                    PluginManager.getRender().callRender(renderData);
                }
            }
        });
    }
}
