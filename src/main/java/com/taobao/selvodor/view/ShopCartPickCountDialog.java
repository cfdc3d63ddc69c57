/*
 * A confirm/cancel dialog for choosing a purchase quantity. Builder collects the starting amount,
 * the constraints and a Callback; create() inflates the layout into a dialog styled R.style.Dialog
 * and configures its AmountControlView. Confirm asks the view to validate: a null result passes
 * the amount to the callback and dismisses the dialog, and any other result is shown as a toast
 * with the dialog left open. Cancel dismisses without calling the callback.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.utils.MessageUtils;

public class ShopCartPickCountDialog extends Dialog {

    public ShopCartPickCountDialog(Context context) {
        super(context);
    }

    public ShopCartPickCountDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context       context;
        private long          count;
        private TextView      confirm;
        private Callback      callback;
        private long          quantity;
        /**
         * All three constraint values stay 0 unless setAmountConstraint is called before create.
         */
        private long          minPurchaseAmount;
        private int           purchaseTimes;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置购买数量约束
         */
        @SuppressWarnings("all")
        public Builder setAmountConstraint(long quantity, long minPurchaseAmount, int purchaseTimes) {
            this.quantity = quantity;
            this.minPurchaseAmount = minPurchaseAmount;
            this.purchaseTimes = purchaseTimes;
            return this;
        }

        @SuppressWarnings("all")
        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        @SuppressWarnings("all")
        public Builder setAmount(long count) {
            this.count = count;
            return this;
        }

        @SuppressWarnings({ "static-access", "all" })
        public ShopCartPickCountDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Each create call builds a new dialog and inflates a new layout.
            final ShopCartPickCountDialog dialog = new ShopCartPickCountDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.selvodor_b2b_shopcart_pick_count_dialog, null);
            final AmountControlView amount = (AmountControlView) layout
                    .findViewById(R.id.selvodor_shop_cart_amount);

            amount.setAmountConstraint(quantity, minPurchaseAmount, purchaseTimes);
            amount.setAmount(count);

            confirm = (TextView) layout.findViewById(R.id.selvodor_shop_cart_confirm);

            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null return from validate means the amount is accepted; any other string
                    // is shown to the user as the error.
                    String error = amount.validate();
                    if (error == null) {
                        // The callback receives the amount only after validation passes, so
                        // setCallback must have been called before confirm is tapped.
                        Builder.this.callback.callback(amount.getAmount());
                        dialog.dismiss();
                    } else {
                        MessageUtils.showToast(Builder.this.context, error);
                    }

                }
            });

            TextView cancel = (TextView) layout.findViewById(R.id.selvodor_shop_cart_cancel);

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            return dialog;

        }

    }

    /**
     * Receives the validated amount when the user confirms.
     */
    public interface Callback {

        public void callback(long count);
    }
}
