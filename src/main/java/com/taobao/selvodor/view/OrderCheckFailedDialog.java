/*
 * Shows a bottom dialog with a failure summary and a per-shop list taken from an
 * OrderConfirmCheckResult, plus a confirm button that only dismisses. The list adapter receives an
 * inner OrderFailDialogListener. When a row submits a shop id, that inner listener forwards the id
 * to the listener set on the Builder and then dismisses the dialog. setOrderFailDialogListener
 * must be given a non-null listener before any row can submit, because the forward calls it
 * directly.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.FailInfoListAdapter;
import com.taobao.selvodor.business.out.OrderConfirmCheckResult;

public class OrderCheckFailedDialog extends BottomDialog {

    public OrderCheckFailedDialog(Context context) {
        super(context);
    }

    /**
     * Called with the id of the shop whose row the user acted on.
     */
    public interface OrderFailDialogListener {
        public void onSubmit(String storeId);
    }

    public static class Builder {
        private OrderConfirmCheckResult mFailInfo;
        private OrderFailDialogListener mOrderFailDialogListener;
        private Context mContext;
        private TextView mConfirmButton;
        private TextView mFailSummary;
        private OrderCheckFailedDialog orderCheckFailedDialog;
        private ListView mFailInfoList;
        private FailInfoListAdapter failInfoListAdapter;

        /**
         * Unlike the other builders' setters, this one returns void and cannot be chained. It can
         * still be called after create(), because the inner listener reads the field when a row is
         * clicked.
         */
        public void setOrderFailDialogListener(OrderFailDialogListener orderFailDialogListener) {
            this.mOrderFailDialogListener = orderFailDialogListener;
        }

        public Builder(Context context, OrderConfirmCheckResult failInfo) {
            this.mContext = context;
            this.mFailInfo = failInfo;
        }

        public OrderCheckFailedDialog create() {
            LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication());
            final View vContentView = inflater.inflate(R.layout.selvodor_b2b_order_check_failed_dialog, null);

            mConfirmButton = (TextView)vContentView.findViewById(R.id.selvodor_confirm_button);
            mFailSummary = (TextView)vContentView.findViewById(R.id.selvodor_fail_summary);
            mFailInfoList = (ListView) vContentView.findViewById(R.id.fail_info_list);

            // Forwards first and dismisses second. The dialog field is read at click time, so it
            // refers to the instance created further down in this method.
            failInfoListAdapter = new FailInfoListAdapter(mContext, new OrderFailDialogListener() {
                @Override
                public void onSubmit(String shopId) {
                    mOrderFailDialogListener.onSubmit(shopId);
                    if (orderCheckFailedDialog != null) {
                        orderCheckFailedDialog.dismiss();
                    }
                }
            });
            // With a null result, the adapter gets no data and the summary keeps its layout text.
            if (mFailInfo != null) {
                failInfoListAdapter.setDataList(mFailInfo.shopCheckInfos);
            }
            mFailInfoList.setAdapter(failInfoListAdapter);
            orderCheckFailedDialog = new OrderCheckFailedDialog(mContext);
            orderCheckFailedDialog.initViewAutoHeight(vContentView);
            orderCheckFailedDialog.setCanceledOnTouchOutside(true);
            orderCheckFailedDialog.setCancelable(true);

            if (mFailInfo != null) {
                mFailSummary.setText(mFailInfo.failReasonSummary);
            }

            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCheckFailedDialog.dismiss();
                }
            });

            // Returns false for every key, so BACK still cancels the dialog through the default
            // handling.
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            };
            orderCheckFailedDialog.setOnKeyListener(onKeyListener);
            return orderCheckFailedDialog;
        }
    }
}
