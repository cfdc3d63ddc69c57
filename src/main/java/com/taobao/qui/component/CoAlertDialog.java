/*
 * Adds nothing to the support library AlertDialog; only the context constructor is exposed.
 */
package com.taobao.qui.component;

import android.support.v7.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框（最小形式：支持库的 AlertDialog）。
 */
public class CoAlertDialog extends AlertDialog {

    public CoAlertDialog(Context context) {
        super(context);
    }
}
