/*
 * Bottom dialog for choosing between a full refund (type 2) and a partial refund (type 1), built
 * through its Builder. create inflates the layout, applies the stored initial type and wires the
 * two rows and their checkboxes. Tapping either one checks it, unchecks the other and, if a
 * listener is set, reports the type through onConfirm and closes the dialog. The close button
 * reports the current type the same way, and the back key reports it through onDialogKeyBack.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.view.BottomDialog;

/**
 * the dialog for select refund type(all or part).
 * 待接入的项目直接在build 是设置setState就好了，用于给用户默认的选择一个值
 */
public class RefundSelectionDialog extends BottomDialog {

    /**
     * Keeps the views between create and the click callbacks; setDialogListener can be called
     * before or after create, since the listeners read the field when they fire.
     */
    public static class Builder {
        private View mConfirmButton;
        private RefundSelectionDialog mDialog;
        private Context mContext;
        private RefundSelectionDialogListener mDialogActionListener;
        private CheckBox mRefundPartCheckbox;
        private CheckBox mRefundAllCheckbox;
        private View mRefundAllLayout;
        private View mRefundPartLayout;
        /**
         * Initial choice: 2 (full refund) unless setState is called before create.
         */
        private int mInitialType = 2;

        public interface RefundSelectionDialogListener {
            /**
             * 确定选择二选一的操作
             *
             * @param type 2都退  1部分退款
             */
            void onConfirm(int type);

            /**
             * 在点击返回键时调用
             *
             * @param type
             */
            public void onDialogKeyBack(int type);
        }

        public void setDialogListener(RefundSelectionDialogListener listener) {
            this.mDialogActionListener = listener;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * @param type 2都退  1部分退款
         *             设置初始的状态
         */
        public void setState(int type) {
            // Before create the checkboxes are null, so only the stored type changes and create
            // applies it; after create the boxes are updated at once. A value of 1 selects
            // partial, and any other value selects full.
            mInitialType = type;
            if (mRefundAllCheckbox == null || mRefundPartCheckbox == null) {
                return;
            }
            if (type ==1) {
                mRefundAllCheckbox.setChecked(false);
                mRefundPartCheckbox.setChecked(true);
            } else {
                mRefundAllCheckbox.setChecked(true);
                mRefundPartCheckbox.setChecked(false);
            }
        }


        public RefundSelectionDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.selvodor_refund_type_select_dialog_layout, null);
            mConfirmButton = view.findViewById(R.id.selvodor_close_button);
            mRefundPartLayout = view.findViewById(R.id.selvodor_part_refund_layout);
            mRefundAllLayout = view.findViewById(R.id.selvodor_all_refund_layout);
            mRefundPartCheckbox = (CheckBox)view.findViewById(R.id.selvodor_part_select_checkbox);
            mRefundAllCheckbox = (CheckBox)view.findViewById(R.id.selvodor_all_select_checkbox);
            setState(mInitialType);
            mRefundAllLayout.setOnClickListener(mRefundAllClickListener);
            mRefundAllCheckbox.setOnClickListener(mRefundAllClickListener);
            mRefundPartLayout.setOnClickListener(mRefundPartClickListener);
            mRefundPartCheckbox.setOnClickListener(mRefundPartClickListener);
            // Each create call makes a new dialog, and the view fields are rebound to the latest
            // one.
            mDialog = new RefundSelectionDialog(mContext);
            mDialog.initViewAutoHeight(view);
            // Outside taps and the back key can close the dialog without onConfirm; the back key
            // still reaches onDialogKeyBack.
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // The height comes from a dimension resource and is written into the window's layout
            // attributes.
            lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.selvodor_select_refund_type_dialog_height);

            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener this button does nothing, and it does not dismiss the
                    // dialog either.
                    if (mDialogActionListener != null) {
                        mDialogActionListener.onConfirm(getRefundType());
                        mDialog.dismiss();
                    }
                }
            });
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Reacts only to the key release, so one press reports once. Returning false
                    // leaves the back key's normal handling, which closes this cancelable dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (mDialogActionListener != null) {
                            mDialogActionListener.onDialogKeyBack(getRefundType());
                        }
                    }
                    return false;
                }
            };
            mDialog.setOnKeyListener(onKeyListener);

            return mDialog;
        }

        /**
         * Reads only the full-refund box: checked gives 2, and anything else gives 1, including
         * when neither box is checked.
         */
        private int getRefundType() {
            if (mRefundAllCheckbox.isChecked()) {
                return 2;
            }
            return 1;
        }


        /**
         * The row and its checkbox share this listener. A direct tap on the box toggles it first,
         * but the handler still ends with full refund checked.
         */
        private View.OnClickListener mRefundAllClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefundAllCheckbox.setChecked(true);
                mRefundPartCheckbox.setChecked(false);
                if (mDialogActionListener != null) {
                    mDialogActionListener.onConfirm(getRefundType());
                    mDialog.dismiss();
                }
            }
        };

        private View.OnClickListener mRefundPartClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefundAllCheckbox.setChecked(false);
                mRefundPartCheckbox.setChecked(true);
                if (mDialogActionListener != null) {
                    mDialogActionListener.onConfirm(getRefundType());
                    mDialog.dismiss();
                }
            }
        };
    }

    public RefundSelectionDialog(Context context) {
        super(context);
    }


}
