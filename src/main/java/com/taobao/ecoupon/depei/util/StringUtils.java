/*
 * Static string helpers that share no state: truncation with an optional ellipsis, a null-tolerant
 * substring test, joining and splitting on a separator, an 11-digit mobile-number check,
 * whitespace removal, a blank test and extraction of the first run of digits.
 */
package com.taobao.ecoupon.depei.util;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 截取字串
     *
     * @param src
     * @param length
     *
     * @param append
     *            如果被截取且append为true则在字符串末尾添加...
     * @return
     */
    @SuppressWarnings("boxing")
    public static String subString(String src, int length, boolean append) {
        String result = src;
        if (!TextUtils.isEmpty(src)) {

            int count = src.length();
            // A negative length counts back from the end: "abcdef" with -2 becomes length 4 and
            // keeps "abcd".
            if (length < 0) {
                length = count + length;
            }
            // A length past the end is clamped, so nothing is cut and no ellipsis is added: "abc"
            // with 10 stays "abc".
            if (count < length) {
                length = src.length();
            }
            result = src.substring(0, length);
            // Example: "abcdef", 3, true gives "abc...".
            if (length < count && append) {
                result += "...";

            }
        }

        return result;
    }

    /**
     * 有一个string是null或者长度为0,返回false
     *
     * @param a
     * @param b
     * @return
     */
    public static boolean contains(String a, String b) {
        // Only null gives false here; an empty b is found at index 0, so contains("abc", "") is
        // true.
        return !(a == null || b == null) && a.indexOf(b) >= 0;
    }

    public static String join(List<?> array, String seperator) {
        if (array == null || array.size() == 0)
            return "";
        StringBuilder result = new StringBuilder();
        for (Object o : array) {
            // Each element, the last one included, is followed by the separator, which the delete
            // below trims: [a, b] with "," builds "a,b," and then "a,b".
            result.append(o.toString() + seperator);
        }
        result.delete(result.length() - seperator.length(), result.length());
        return result.toString();
    }

    /**
     * 函数名称: explode
     * <p>
     * 功能描述: 用seperator分割字符串，如果str为空，返回null
     * </p>
     * <br>
     *
     * @param str
     * @param seperator
     */
    public static String[] explode(String str, String seperator) {
        String[] result = null;
        if (!TextUtils.isEmpty(str)) {
            // split reads the separator as a regular expression, so a separator like "." or "|"
            // has to be escaped.
            result = str.split(seperator);
        }
        return result;
    }

    /**
     * 函数名称: isMobile
     * <p>
     * 功能描述: 判断字符串是否也是手机号码规则，如果是则返回为true
     * </p>
     */
    public static boolean isMobile(String mobile) {
        boolean result = false;

        if (!TextUtils.isEmpty(mobile)) {
            // matches() needs the whole string to fit: exactly 11 digits, the first being 1, so
            // "12345678901" passes and a 12-digit string fails.
            Pattern mobilePattern = Pattern.compile("^1[0-9]{10}", Pattern.CASE_INSENSITIVE);
            Matcher matcher = mobilePattern.matcher(mobile);
            if (matcher.matches()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 函数名称: noSpace
     * <p>
     * 功能描述: 禁止输入空格和换行
     * </p>
     *
     * @return
     */
    public static String noSpace(String string) {
        String destString = string;
        if (!TextUtils.isEmpty(string)) {
            // The \s* alternative also matches empty runs, but replacing those with "" changes
            // nothing, so every whitespace character is removed: "a b\nc" becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(string);
            destString = m.replaceAll("");
        }
        return destString;
    }
    /**
     * True for null, empty or whitespace-only input; unlike TextUtils.isEmpty, "  " counts as
     * empty here.
     */
    public static boolean isEmpty(String str) {
        boolean result = false;
        if (str == null) {
            result = true;
        } else if (str.length() == 0) {
            result = true;
        } else if (str.trim().length() == 0) {
            result = true;
        }
        return result;
    }
    public static String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);

        // Only the first run of digits is returned: "ab12cd34" gives "12", and text with no digit
        // gives "". A null content makes matcher throw.
        while (matcher.find()) {
            return matcher.group(0);
        }

        return "";

    }
}
