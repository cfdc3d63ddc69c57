/* Stand-in for the payment cashier runtime's dialog: an AlertDialog with up to three buttons. */
package com.alipay.android.app.flybird.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

public class FlybirdDialog {
    public static AlertDialog showDialog(Context context, String title, String message, List<FlybirdDialogEventDesc> events) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false);
        for (int i = 0; i < events.size() && i < 3; i++) {
            FlybirdDialogEventDesc e = events.get(i);
            if (i == 0) {
                builder.setNegativeButton(e.mText, e.mListener);
            } else if (i == 1) {
                builder.setPositiveButton(e.mText, e.mListener);
            } else {
                builder.setNeutralButton(e.mText, e.mListener);
            }
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
