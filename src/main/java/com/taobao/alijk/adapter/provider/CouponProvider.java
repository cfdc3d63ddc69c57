/*
 * Renders a coupon row. getItemView inflates the coupon layout only for new rows and caches its
 * four text views in a ViewHolder kept as the tag. bindData then fills those views from a
 * CouponItemBean. The data is cast without a check, so it must be a CouponItemBean. Status 1 gets
 * its label and the blue color, and every other status is gray.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.CouponItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;

public class CouponProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_coupon_item, null, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        bindData(vh, (CouponItemBean) data, context);

        return convertView;
    }


    private void bindData(ViewHolder vh, CouponItemBean data, Context context) {
        CouponItemBean coupon = data;
        vh.name.setText(coupon.name);
        vh.fee.setText(formatPrice(coupon.discountFee, context));
        vh.status.setText(formatStatus(coupon.status));
        vh.status.setTextColor(getStatusColor(coupon.status));
        vh.useDate.setText(getUseDateString(coupon));
    }


    private SpannableString formatPrice(int discountFee, Context context) {
        // Sizes are in dp and are turned into pixels with the screen density. At density 2 the
        // integer part is 48px and the decimals are 28px. The empty money string shows no currency
        // sign.
        float density = context.getResources().getDisplayMetrics().density;
        SpannableString price = new PriceStringBuilder().setPrice(discountFee).setMoneyStr("")
                .setDecimalAuto(true)
                .setIntTextSize((int) (24 * density)).setDecimalTextSize((int) (14 * density)).create();
        return price;
    }


    private String formatStatus(int status) {
        // Any status other than 1, 2 or 3 gives an empty label.
        return status == 1 ? "全站通用" : status == 2 ? "已失效" : status == 3 ? "已使用" : "";
    }

    private int getStatusColor(int status) {
        return status == 1 ? 0xFF2AA7DC : 0xFFBABABA;
    }

    /**
     * Joins the condition, start date and end date, skipping empty parts. With all three set the
     * text is the condition, two spaces, the start, " ~ ", the end and the 可用 suffix. When only
     * the end date is set, the text begins with " ~ ".
     */
    private String getUseDateString(CouponItemBean coupon) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(coupon.useCondition)) {
            sb.append(coupon.useCondition).append("  ");
        }
        if (!TextUtils.isEmpty(coupon.useStartDate)) {
            sb.append(coupon.useStartDate);
        }
        if (!TextUtils.isEmpty(coupon.useEndDate)) {
            sb.append(" ~ ").append(coupon.useEndDate).append(" 可用");
        }
        return sb.toString();
    }


    private class ViewHolder {

        TextView fee;
        TextView name;

        TextView status;
        TextView useDate;

        ViewHolder(View v) {
            fee = (TextView) v.findViewById(R.id.coupon_item_fee);
            name = (TextView) v.findViewById(R.id.coupon_item_name);
            status = (TextView) v.findViewById(R.id.coupon_item_status);
            useDate = (TextView) v.findViewById(R.id.coupon_item_use_info);
        }
    }
}
