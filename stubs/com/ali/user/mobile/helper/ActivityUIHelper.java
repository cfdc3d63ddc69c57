/* Stand-in for the login SDK's dialogs, toasts and progress of an activity. */
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class ActivityUIHelper {
    private final Activity mActivity;
    private ProgressDialog mProgress;
    private AlertDialog mAlert;

    public ActivityUIHelper(Activity activity) {
        mActivity = activity;
    }

    public void alert(String title, String msg, String positive, DialogInterface.OnClickListener positiveListener,
            String negative, DialogInterface.OnClickListener negativeListener) {
        dismissAlertDialog();
        mAlert = new AlertDialog.Builder(mActivity).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener).show();
    }

    public void toast(String msg, int length) {
        Toast.makeText(mActivity, msg, length).show();
    }

    public void showProgress(String msg) {
        dismissProgressDialog();
        mProgress = ProgressDialog.show(mActivity, null, msg);
    }

    public void dismissProgressDialog() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    public void dismissAlertDialog() {
        if (mAlert != null) {
            mAlert.dismiss();
            mAlert = null;
        }
    }

    public void hideInputMethod() {
        View focus = mActivity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void finish() {
        dismissProgressDialog();
        dismissAlertDialog();
    }
}
