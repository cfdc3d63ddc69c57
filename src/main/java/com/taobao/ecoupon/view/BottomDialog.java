/*
 * Adds nothing to the selvodor BottomDialog; the constructor only passes the context through.
 */
package com.taobao.ecoupon.view;

import android.content.Context;

/**
 * 从屏幕底部弹出的对话框，与 selvodor.view.BottomDialog 相同
 */
public class BottomDialog extends com.taobao.selvodor.view.BottomDialog {
    public BottomDialog(Context context) {
        super(context);
    }
}
