/*
 * Styles a price string with PriceStringBuilder, using text sizes from dimension resources and the
 * gray_2 color, and sets it on the given TextView.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.uihelper.PriceStringBuilder;

public class ShopCartUtils {

    public static void setPrice(Context context, String price, TextView mPrice) {
    	PriceStringBuilder pb=new PriceStringBuilder(price);
        // Decimal, integer and money sizes use three different dimensions here: ddt_ts_4, ddt_ts_2
        // and ddt_ts_3.
        pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
        pb.setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_2));
        pb.setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_3));
        pb.setBeforeColor(context.getResources().getColor(R.color.jk_tc_gray_2));
        mPrice.setText(pb.build());
    }
    /**
     * Same as setPrice except the money size uses ddt_ts_4, the same as the decimal size, instead
     * of ddt_ts_3.
     */
    public static void setPriceNoRmbIcon(Context context, String price, TextView mPrice) {
        PriceStringBuilder pb=new PriceStringBuilder(price);
        pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
        pb.setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_2));
        pb.setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
        pb.setBeforeColor(context.getResources().getColor(R.color.jk_tc_gray_2));
        mPrice.setText(pb.build());
    }
}
