/* Stand-in for the payment cashier runtime's hardware validation dialog: an AlertDialog with cancel (0) and password (2) buttons. */
package com.alipay.android.app.hardwarepay.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class HardwarePayValidateDialog {
    public interface DialogButtonActionListener {
        void onAction(int actionType);
    }

    private AlertDialog mDialog;
    private boolean mValidateOk;

    public void showDialog(Activity activity, int type, String msg, final DialogButtonActionListener listener) {
        mDialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onAction(0);
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onAction(2);
                    }
                }).create();
        mDialog.show();
    }

    public void updateMsg(String msg, int icon, int color) {
        if (mDialog != null) {
            mDialog.setMessage(msg);
        }
    }

    public boolean isShown() {
        return mDialog != null && mDialog.isShowing();
    }

    public boolean isValidateOk() {
        return mValidateOk;
    }

    public void setValidateResult(boolean ok) {
        mValidateOk = ok;
    }

    public void showAnimation() {
    }

    public void showLoadingSuccess() {
    }

    public void setAllButtonsGone() {
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void dismiss(int delay) {
        dismiss();
    }
}
