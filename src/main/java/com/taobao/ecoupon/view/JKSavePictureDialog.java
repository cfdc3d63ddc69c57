/*
 * Builds a new AlertDialog on each showDialog call, with a single item and a cancel button.
 * Picking the item calls the listener set through setmListener.
 */
package com.taobao.ecoupon.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 长按大图弹出的“保存图片”选择框，选中后回调SavePictureListener
 */
public class JKSavePictureDialog {
    private final Activity mActivity;
    private SavePictureListener mListener;

    public interface SavePictureListener {
        void savePic();
    }

    public JKSavePictureDialog(Activity activity) {
        mActivity = activity;
    }

    public void setmListener(SavePictureListener listener) {
        mListener = listener;
    }

    public void showDialog() {
        new AlertDialog.Builder(mActivity).setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener set, picking the item only closes the list; which is not
                // checked because there is only one item.
                if (mListener != null) {
                    mListener.savePic();
                }
            }
        }).setNegativeButton("取消", null).show();
    }
}
