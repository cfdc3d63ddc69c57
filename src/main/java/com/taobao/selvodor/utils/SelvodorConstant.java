/*
 * Turns price and count strings into styled text for TextViews. formatPrice normalizes a price
 * string to two decimals. setTextViewPrice and setDetailPrice build on it, adding a currency sign
 * or a range and enlarging parts of the text with AbsoluteSizeSpan. setEventDesc strikes through
 * an old-price label, and setTextViewSpanColor recolours a range of existing text.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.diandian.util.StringUtils;

import java.text.DecimalFormat;

public class SelvodorConstant {

    /**
     * Always two decimal places and at least one integer digit, so 0.5 formats as "0.50".
     */
    private static String decimalFormat = "##0.00";

    /**
     * The whole label, the resource text plus port, is struck through.
     */
    public static void setEventDesc(Context context, TextView priceTv, String port) {
        String str_p = context.getResources().getString(R.string.jk_detail_old_price) + port;
        SpannableString sp = new SpannableString(str_p);
        sp.setSpan(new StrikethroughSpan(), 0, str_p.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceTv.setText(sp);
    }

    public static void setDetailPrice(Context context, TextView priceTv, String priceF, String priceT, int sizePrice) {
        priceF = formatPrice(priceF);
        priceF = "\uffe5" + priceF;
        if (StringUtils.isEmpty(priceF)) {
            return;
        }
        // With a second price the text becomes a range, both prices formatted the same way, with
        // the prefixed sign only before the first.
        if (!StringUtils.isEmpty(priceT)) {
            priceF = priceF + "-" + formatPrice(priceT);
        }

        int ambry = 0;
        int index = 0;

        SpannableString sp = new SpannableString(priceF);
        do {
            index = priceF.indexOf("", ambry);
            int leng = index + 1;
            ambry = leng;
            if (index >= 0) {
                if (sp.length() <= index + 3) {
                    sp.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(context, sizePrice)), index, sp.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;

                } else {
                    sp.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(context, sizePrice)), index, index + 3,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }
            }
        } while (index >= 0);
        priceTv.setText(sp);


    }

    /**
     * Unparseable text falls back to 0, so "abc" gives "0.00"; null or empty input returns an
     * empty string instead. Example: "12.5" becomes "12.50".
     */
    public static String formatPrice(String priceF) {
        String str = "";
        if (StringUtils.isEmpty(priceF)) {
            return "";
        }
        Double pp = new Double(0);
        try {
            pp = Double.valueOf(priceF);
        } catch (Exception e) {
        }
        DecimalFormat fnum = new DecimalFormat(decimalFormat);
        str = fnum.format(pp);
        return str;
    }

    public static void setTextViewPrice(Context context, TextView priceTv, String priceF, int sizePrice) {

        int ambry = 0;
        int index = 0;
        String priceNuber = formatPrice(priceF);

        if (StringUtils.isEmpty(priceNuber)) {
            return;
        }
        SpannableString sp = new SpannableString(priceNuber);
        do {
            // formatPrice output holds one decimal separator followed by two digits, so the span
            // covers the point and the cents, such as ".50" in "12.50"; the next search returns -1
            // and ends the loop. If the default locale uses a separator other than a point, no
            // span is set.
            index = priceNuber.indexOf(".", ambry);
            int leng = index + 1;
            ambry = leng;
            if (index >= 0) {
                sp.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(context, sizePrice)), index, index + 3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } while (index >= 0);
        priceTv.setText(sp);
    }

    /**
     * True for null, empty or "0"; any other text, such as "00", counts as non-empty.
     */
    public static boolean isEmptyCount(String str) {
        if (TextUtils.isEmpty(str) || str.equals("0")) {
            return true;
        }
        return false;

    }

    /**
     * Replaces the view's text with a plain copy of itself that carries one colour span; color is
     * a resource id. An invalid range makes setSpan throw, which is logged, and the text is still
     * reset without the span.
     */
    public static void setTextViewSpanColor(Context mContext, TextView text, int startPosition, int endPostion, int color) {
        String commentNumberStr = text.getText().toString();
        SpannableString sp = new SpannableString(commentNumberStr);
        try {
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color)), startPosition, endPostion,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        text.setText(sp);
    }
}
