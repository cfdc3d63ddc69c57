/* Stand-in for the payment cashier runtime's share-token dialog: shows the token text; closing it may leave the cashier. */
package com.alipay.android.app.flybird.ui.window.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alipay.android.app.flybird.ui.FlybirdWindowManager;

public class ShareTokenDialog {
    public static void showDialog(Activity activity, String tokenText, final FlybirdWindowManager wm, final boolean needExit) {
        new AlertDialog.Builder(activity).setMessage(tokenText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (needExit) {
                            wm.exit(null);
                        }
                    }
                }).show();
    }
}
