/*
 * Builds a bottom dialog that lists associated orders, with a title, a close icon and a confirm
 * button. The Builder gathers the title, the list and the button text through chainable setters;
 * create inflates the layout, binds the list through AssociateListAdapter and wires the controls.
 * Close and confirm each notify the optional listener and then dismiss, and releasing the back key
 * notifies it too, while the dialog's own back handling still runs.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.adapter.AssociateListAdapter;
import com.taobao.selvodor.business.out.OrderAssociateInfo;

import java.util.List;

public class OrderAssociateDialog extends BottomDialog {

    public OrderAssociateDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private OrderAssociateDialogListener mListener;
        private Context mContext;

        private AssociateListAdapter mAssociateListAdapter;

        private OrderAssociateDialog mDialog;
        private ImageView mCloseImg;
        private TextView mSummaryTv;
        private BorderTextView mConfirmButton;
        private ListView mList;

        private List<OrderAssociateInfo> mAssociateList;
        private String mTitle;
        private String mConfirmText;

        /**
         * Unlike the other setters, this one does not return the Builder; the handlers read the
         * field when an event arrives, so the listener can also be set after create.
         */
        public void setDialogListener(OrderAssociateDialogListener listener) {
            mListener = listener;
        }

        public Builder setTitle(String title){
            mTitle = title;
            return this;
        }

        public Builder setData(List<OrderAssociateInfo> associateList){
            this.mAssociateList = associateList;
            return this;
        }

        public Builder setConfirmButtonTv(String confirmBtn) {
            this.mConfirmText = confirmBtn;
            return this;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        public OrderAssociateDialog create() {
            // The layout is inflated from the application context, while the adapter and the
            // dialog use the context passed to the Builder.
            View layout = LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.selvodor_order_associate_dialog,
                    null);
            mCloseImg = (ImageView)layout.findViewById(R.id.close_img);
            mConfirmButton = (BorderTextView) layout.findViewById(R.id.confirm_button);
            mSummaryTv = (TextView)layout.findViewById(R.id.title_tv);
            mList = (ListView)layout.findViewById(R.id.list);

            //init list
            mAssociateListAdapter = new AssociateListAdapter(mContext);
            // With no data, the adapter is still attached, just with nothing set on it.
            if(mAssociateList != null){
                mAssociateListAdapter.setDataList(mAssociateList);
            }
            mList.setAdapter(mAssociateListAdapter);

            mDialog = new OrderAssociateDialog(mContext);
            mDialog.initViewAutoHeight(layout);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            // The title and the button text overwrite the layout's defaults only when they are
            // non-empty.
            if(!TextUtils.isEmpty(mTitle)){
                mSummaryTv.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mConfirmText)) {
                mConfirmButton.setText(mConfirmText);
            }
            mCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener call is skipped when no listener is set; either way, onClose
                    // and onConfirm come before dismiss.
                    if(mListener != null){
                        mListener.onClose();
                    }

                    mDialog.dismiss();
                }
            });
            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null){
                        mListener.onConfirm();
                    }
                    mDialog.dismiss();
                }
            });
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Called for every back key event, both down and up; only the up event
                    // reaches onDialogKeyBack.
                    if(i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP){
                        if(mListener != null){
                            mListener.onDialogKeyBack();
                        }
                    }
                    // Returning false leaves the key unconsumed, so this cancelable dialog still
                    // closes on back after the listener has been told.
                    return false;
                }
            });

            return mDialog;
        }


        public interface OrderAssociateDialogListener{
            void onClose();
            void onConfirm();
            void onDialogKeyBack();
        }
    }
}
