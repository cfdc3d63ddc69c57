package com.taobao.qui.component;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框（最小形式：系统 AlertDialog）。
 */
public class CoAlertDialog extends AlertDialog {

    public CoAlertDialog(Context context) {
        super(context);
    }
}
