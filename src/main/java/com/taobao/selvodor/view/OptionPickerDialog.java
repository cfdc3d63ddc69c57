/*
 * Builds a bottom dialog from a layout resource and routes taps on up to four optional buttons in
 * it to one CancelListener. create inflates the resource, hands it to the dialog through initView
 * and wires each button it finds by id: cancel reports -1, left 0, middle 1 and right 2. With
 * resource 0, nothing is built and create returns null.
 */
package com.taobao.selvodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.bbclient.android.R;

public class OptionPickerDialog extends com.taobao.ecoupon.view.BottomDialog {

    public OptionPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private CancelListener cancelListener;
        private OptionPickerDialog mDialog;

        /**
         * Layout resource id for the dialog; 0 means none and makes create return null.
         */
        private int mResource = 0;

        public Builder(Context context, int menu_resource) {
            this.context = context;
            mResource = menu_resource;
        }

        /**
         * The click handlers read this field at the time of the tap, so the listener may be set
         * before or after create, but it must be set before any button is tapped.
         */
        public void setCancelListener(CancelListener listener) {
            this.cancelListener = listener;
        }

        @SuppressLint("Override")
        public OptionPickerDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = null;
            if (mResource != 0) {
                layout = inflater.inflate(mResource, null);

                // mDialog is a Builder field that the handlers read when clicked, so after a
                // second create the first dialog's buttons report the newer dialog.
                mDialog = new OptionPickerDialog(context);
                mDialog.setCanceledOnTouchOutside(true);

                mDialog.initView(layout);

                setListener();
                setData();
                View cancel_button = layout.findViewById(R.id.cancel_button);

                // Any of the four buttons may be absent from the layout; only the buttons that are
                // found get a handler.
                if (cancel_button != null) {
                    cancel_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelListener.onClick(mDialog, -1);
                        }
                    });
                }
                View left_button = layout.findViewById(R.id.left_button);
                if (left_button != null) {

                    left_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelListener.onClick(mDialog, 0);
                        }
                    });
                }

                View middle_button = layout.findViewById(R.id.middle_button);
                if (middle_button != null) {

                    middle_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelListener.onClick(mDialog, 1);
                        }
                    });
                }

                View right_button = layout.findViewById(R.id.right_button);
                if (right_button != null) {

                    right_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelListener.onClick(mDialog, 2);
                        }
                    });
                }

                return mDialog;
            }

            return null;
        }

        private void setListener() {
        }

        private void setData() {
        }
    }

    public interface CancelListener {
        public void onClick(OptionPickerDialog dialog, int which);
    }
}
