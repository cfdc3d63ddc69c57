/*
 * Small numeric helpers: a near-zero test for doubles, splitting and formatting fen prices as yuan
 * strings, and a digits-only check.
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * Returns true for any value up to 1e-7, which includes every negative number, not only values
     * close to zero.
     */
    public static boolean doubuleIsZero(double i){
        return i <= 0.0000001 ;
    }

    /**
     * Splits at the first dot into an integer part and a fraction that keeps the dot. For example,
     * "12" gives "12" and ".00", and "12.5" gives "12" and ".50". A fraction of two or more digits
     * is left as it is.
     */
    public static String[] divNumber(String moneyStr) {
        String stringLittlePrice;
        String stringPrice;
        int lastIndex = moneyStr.indexOf(".");
        if(lastIndex == -1) {
            stringPrice = moneyStr;
            stringLittlePrice = ".00";
        } else {
            stringPrice = moneyStr.substring(0, lastIndex);
            stringLittlePrice = moneyStr.substring(lastIndex);
            if(stringLittlePrice.length() < 3) {
                stringLittlePrice +=  "0";
            }
        }
        return new String[]{stringPrice, stringLittlePrice};
    }
    public static String formatPrice(long price) {
        // Price is in fen. 1250 gives "12.50". Any negative price yields
        // "0".
        String[] moneystr = divNumber(BigDecimal.valueOf(price, 2).toPlainString());
        return price >= 0 ? moneystr[0] + moneystr[1] : "0";
    }

    /**
     * 判断是否数值类型
     *
     */
    public static boolean isAllNumber(String arg){
        if (TextUtils.isEmpty(arg)){
            return false;
        }

        // matches() needs the whole string to be ASCII digits, so "12a" and "-1" fail; null and
        // empty input were already rejected above.
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        Matcher matcher = pattern.matcher(arg);

        return matcher.matches();
    }
}
