/*
 * Shows an order's arrival code in a themed dialog with a close icon. The Builder collects the
 * order id and the code through chainable setters; create inflates the layout, fills in the code
 * and the title, and returns a dialog that is not yet shown.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

/**
 * 订单送达码弹框
 */
public class OrderArriveCodeDialog extends Dialog {
    public OrderArriveCodeDialog(Context context) {
        super(context);
    }

    public OrderArriveCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String orderId;
        private String arriveCode;
        private View contentView;

        private ImageView mArriveCloseImage;
        private TextView mArriveCodeTv;
        private TextView mArriveTitleTv;

        public Builder(Context context) {
            this.context = context;
        }

        public String getOrderId() {
            return orderId;
        }

        /**
         * Setters return the Builder so calls can be chained; the values are read only when create
         * runs, so later setter calls do not change a dialog already created.
         */
        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public String getArriveCode() {
            return arriveCode;
        }

        public Builder setArriveCode(String arriveCode) {
            this.arriveCode = arriveCode;
            return this;
        }

        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        public OrderArriveCodeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final OrderArriveCodeDialog dialog = new OrderArriveCodeDialog(context, R.style.Dialog);

            View layout = inflater.inflate(R.layout.selvodor_order_arrive_code_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mArriveCodeTv = (TextView)layout.findViewById(R.id.arrive_code);
            mArriveTitleTv = (TextView)layout.findViewById(R.id.arrive_title);
            mArriveCloseImage = (ImageView)layout.findViewById(R.id.arrive_close_img);

            // The listener holds the final local dialog, so the close icon dismisses only the
            // dialog returned by this call.
            mArriveCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Set unconditionally; a null code leaves the text view empty.
            mArriveCodeTv.setText(arriveCode);
            // The title is replaced only when an order id is given, e.g. id 123 gives 订单123的送达码;
            // otherwise the layout's own title text stays.
            if (!TextUtils.isEmpty(orderId))
                mArriveTitleTv.setText(String.format("订单%s的送达码", orderId));

            // set the content message
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
