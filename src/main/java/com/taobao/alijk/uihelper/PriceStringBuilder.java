/*
 * Builds a styled price string made of an optional prefix, a currency symbol and a formatted
 * number. Each part gets its own absolute text size, and the prefix can also get its own colour.
 * The chained setters fill in fields that build reads in one pass. The two-argument constructor
 * derives the decimal and symbol sizes from the integer size.
 */
package com.taobao.alijk.uihelper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import mtopsdk.common.util.StringUtils;

/**
 * 价格SpannableString构造器
 */
public class PriceStringBuilder {

    /**
     * Spans treat the symbol as exactly one character: it sits at offset, and the integer part
     * starts at offset+1.
     */
    private String mMoneyStr = "¥";

    private String mPrice;

    private String mBefore;

    /**
     * Zero means no colour span is applied to the prefix.
     */
    private int mBeforeColor = 0;

    private int mBeforeSize = 0;

    /**
     * Both this and mDecimalTextSize must be positive, or build returns the raw price unstyled.
     */
    private int mIntTextSize = 0;

    private int mDecimalTextSize = 0;

    private int mMoneySize = 0;

    /**
     * When true, Utils.rawPrice formats the number instead of the fixed two-decimal pattern.
     */
    private boolean mAutoDecimal = false;

    public PriceStringBuilder(){
    }

    public PriceStringBuilder(String price) {
        mPrice = price;
    }

    public PriceStringBuilder(String price, int intTextSize) {
        mPrice = price;
        mIntTextSize = intTextSize;
        // For example, size 40 at density 3 gives 40 - 12 = 28 for both the decimals and the
        // symbol. A size of 10 or less leaves the decimal size at 0, so build stays unstyled
        // unless setDecimalTextSize is called.
        if (mIntTextSize > 10) {
            float density = GlobalConfig.getApplication().getResources().getDisplayMetrics().density;
            mDecimalTextSize = (int)(intTextSize - (density *4));

            mMoneySize = mDecimalTextSize;

        }
    }
    
    public SpannableString create(){
    	return build();
    }
    
    @Deprecated
    public SpannableString build() {
        if (TextUtils.isEmpty(mPrice)) {
            return new SpannableString("");
        }

        if (mIntTextSize <= 0 || mDecimalTextSize <= 0) {
            return new SpannableString(mPrice);
        }

        StringBuffer priceStrBuffer = new StringBuffer();
        // A non-null prefix is always appended, but it only shifts offset and gets spans when it
        // is non-empty.
        if (mBefore != null) {
            priceStrBuffer.append(mBefore);
        }
        priceStrBuffer.append(mMoneyStr);
        priceStrBuffer.append(formatPrice(mPrice));
        String priceStr = priceStrBuffer.toString();

        SpannableString spannable = new SpannableString(priceStr);

        int offset = 0;
        if (!TextUtils.isEmpty(mBefore)) {
            offset = mBefore.length();
            if (mBeforeColor != 0) {
                spannable.setSpan(new ForegroundColorSpan(mBeforeColor), 0, offset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (mBeforeSize > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(mBeforeSize), 0, offset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        //moneyFlg
        if(!TextUtils.isEmpty(mMoneyStr)&&mMoneySize > 0)
            spannable.setSpan(new AbsoluteSizeSpan(mMoneySize), offset, offset+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The search starts after the symbol, so dots in the prefix are skipped. For example,
        // prefix "Now:" and price "12.5" give "Now:¥12.50": the symbol is at 4, the integer span
        // covers 5 to 7, and the decimal span covers 7 to 10.
        int decimalPointIndex = priceStr.indexOf(".", offset+1);
        if (decimalPointIndex >= 0) {
            spannable.setSpan(new AbsoluteSizeSpan(mIntTextSize), offset+1, decimalPointIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(mDecimalTextSize), decimalPointIndex, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new AbsoluteSizeSpan(mIntTextSize), offset+1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;

    }

    private String formatPrice(String priceStr) {
        if (StringUtils.isEmpty(priceStr)) {
            return "";
        }
        // A price that does not parse stays 0.0 and is shown as "0.00".
        Double priceRaw = 0.0;
        try {
            priceRaw = Double.valueOf(priceStr);
        } catch (Exception e) { }
        if (mAutoDecimal) {
            return Utils.rawPrice(priceRaw);
        }
        // The pattern keeps at least one integer digit and exactly two decimals, so 0.5 becomes
        // "0.50".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String price = fnum.format(priceRaw);
        return price;
    }


    public PriceStringBuilder setPrice(String price) {
        mPrice = price;
        return this;
    }

    /**
     * The amount is in hundredths of the currency unit and is converted by changeF2Y.
     */
    public PriceStringBuilder setPrice(long price) {
        mPrice = changeF2Y(price);
        return this;
    }

    public PriceStringBuilder setBefore(String title) {
        mBefore = title;
        return this;
    }

    public PriceStringBuilder setBeforeColor(int titleColor) {
        mBeforeColor = titleColor;
        return this;
    }

    public PriceStringBuilder setIntTextSize(int intTextSize) {
        mIntTextSize = intTextSize;
        return this;
    }

    public PriceStringBuilder setDecimalTextSize(int decimalTextSize) {
        mDecimalTextSize = decimalTextSize;
        return this;
    }

    public PriceStringBuilder setDecimalAuto(boolean autoDecimal) {
        mAutoDecimal = autoDecimal;
        return this;
    }

    public PriceStringBuilder setMoneySize(int mMoneySize) {
        this.mMoneySize = mMoneySize;
        return this;
    }

    public PriceStringBuilder setMoneyStr(String mMoneyStr) {
        this.mMoneyStr = mMoneyStr;
        return this;
    }

    public PriceStringBuilder setBeforeSize(int beforeSize){
        this.mBeforeSize = beforeSize;
        return this;
    }

    /**
     * Exact division by 100 turns 1999 into "19.99" and 200 into "2", which gets ".00" appended.
     * 150 becomes "1.5" and is left as is here; formatPrice later pads it to "1.50".
     */
    private String changeF2Y(long amount) {
        String priceStr = BigDecimal.valueOf(amount)
                .divide(new BigDecimal(100)).toString();
        if(!priceStr.contains(".")){
            priceStr = priceStr+".00";
        }
        return priceStr;
    }
}
