/*
 * Converts integer amounts in hundredths to decimal strings by dividing by 100 with BigDecimal,
 * and builds a currency-prefixed price Spannable whose symbol and fractional part use a separate
 * pixel size. The methods are static and independent of each other.
 */
package com.taobao.selvodor.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import mtopsdk.common.util.StringUtils;

/**
 * 钱款操作工具类
 *
 */
public class AmountUtils {
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * Returns "" for empty or non-matching input, so "150" gives "1.5" and "100" gives "1". Digit
     * strings beyond the long range make Long.valueOf throw NumberFormatException.
     */
    public static String changeF2Y(String amount) {
        if (!TextUtils.isEmpty(amount) && amount.matches(CURRENCY_FEN_REGEX)) {
            return BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100)).toString();
        } else {
            return "";
        }
    }

    public static String changeF2Y(long amount) {
        String priceStr = BigDecimal.valueOf(amount).divide(new BigDecimal(100)).toString();
        // Only whole results get ".00": 100 becomes "1" then "1.00", but 150 stays "1.5".
        if (!priceStr.contains(".")){
            priceStr += ".00";
        }
        return priceStr;
    }

    public static SpannableString getDetailPrice(final String priceF, float sizePrice) {
        return getDetailPrice(priceF, sizePrice, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置详细的价格，小数点后与单位设置成小的
     *
     * @param priceF
     */
    public static SpannableString getDetailPrice(final String priceF, float sizePrice, int size) {
        // The third parameter is passed as the span flags. Returns null for empty input or when
        // the price cannot be parsed.
        SpannableString string = null;
        if (TextUtils.isEmpty(priceF))
            return string;

        try {
            String moneyType = "¥";
            double pp = 0;
            DecimalFormat formatType;
            pp = Double.valueOf(priceF);
            // Always two decimals: "12.5" becomes "¥12.50", so the span below covers ".50",
            // indices 3 to 6.
            formatType = new DecimalFormat("##0.00");
            String value = formatType.format(pp);
            if (!StringUtils.isEmpty(value)) {
                value = moneyType + value;
                string = new SpannableString(value);
                int indexDian = value.indexOf(".");
                if (indexDian >= 0) {
                    string.setSpan(
                            new AbsoluteSizeSpan((int) sizePrice),
                            indexDian, value.length(), size);

                }
                int moneyTypeIndex = value.indexOf(moneyType);
                int moneyTypeLength = moneyType.length();
                // The symbol sits at index 0, so ending at its length covers exactly "¥".
                string.setSpan(new AbsoluteSizeSpan((int) sizePrice), moneyTypeIndex,
                        moneyTypeLength, size);
            }

        } catch (Exception e) {
            return null;
        }

        return string;
    }

    /**
     * Returns the larger value, so step acts as a floor: (3, 10) gives 10.
     */
    public static long getMinAmount(long current, long step){
        return current >= step ? current : step;
    }

    /**
     * Returns the smallest argument, e.g. (5, 2, 8) gives 2, or -1 when there are no arguments or
     * the array is null.
     */
    public static long getMinQuantity(long... args) {
        long res = -1;
        if (args != null && args.length > 0) {
            res = args[0];
            for (long ele : args) {
                if (res > ele) {
                    res = ele;
                }
            }
        }
        return res;
    }
}
