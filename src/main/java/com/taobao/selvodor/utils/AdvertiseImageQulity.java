/*
 * Splits an image URL into the base image address and the size and quality options encoded in its
 * suffix. parse first strips a trailing "_.webp". It then uses oriUrlPattern to cut off everything
 * after the image extension and its underscore. Unless told not to, it reads size, crop, quality
 * and sharpness values from that suffix with qulityPattern. Fields that are not parsed keep the
 * defaults declared below.
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvertiseImageQulity {
    //h,q,s
    static final String QULITY_PATTERN = "(sum|m|b)?((\\d+)x(\\d+))?(co0)?(q(\\d{2,}))?(s(\\d{2,}))?[a-zA-Z0-9]*\\.(jpg|png)?";
    /**
     * Replaceable at runtime through changeOriPattern; group 1 must still capture the base URL,
     * because parse reads it as oriUrl.
     */
    public static String CUT_QULITY_PATTERN = "(.*\\.(jpg|png|gif|pXX|jpeg))_[a-zA-Z0-9]+.*";

    public int qValue = 100;// 质量
    public int borderValue = 1000;// 边长1
    public boolean isCricle = false;
    public int sValue = 160;
    public String ext = ".jpg";

    public float screenRate = 1.0f;

    public String oriUrl;

    public String finalUrl;

    public boolean isWebp = false;

    /**
     * Recompiles the shared static pattern, so every later parse call in the process uses the new
     * expression.
     */
    public static void changeOriPattern(String pStr) {
        CUT_QULITY_PATTERN = pStr;
        oriUrlPattern = Pattern.compile(CUT_QULITY_PATTERN);
    }

    private static Pattern qulityPattern = Pattern.compile(QULITY_PATTERN);
    /**
     * Compiled from CUT_QULITY_PATTERN, which is initialized earlier in declaration order, so it
     * is already set when this line runs.
     */
    private static Pattern oriUrlPattern = Pattern.compile(CUT_QULITY_PATTERN);

    public static AdvertiseImageQulity parse(String url) {
        return parse(url, false);
    }

    public static AdvertiseImageQulity parse(String url, boolean noParseQulity) {

        AdvertiseImageQulity ret = new AdvertiseImageQulity();
        ret.oriUrl = url;
        ret.finalUrl = url;

        if (TextUtils.isEmpty(url)) {
            return ret;
        } else {

            if (url.endsWith("_.webp")) {
                ret.isWebp = true;
                url = url.substring(0, url.length() - "_.webp".length());
                ret.oriUrl = url;
            }

            try {
                Matcher mat = oriUrlPattern.matcher(url);
                if (mat == null) {
                    return ret;
                }
                if (mat.matches()) {
                    ret.oriUrl = mat.group(1);
                } else {
                    return ret;
                }
            } catch (Exception e) {
            }
        }

        if (noParseQulity) {
            return ret;
        }

        // Example: for "a.jpg_120x160q90.jpg", oriUrl is "a.jpg" and the text after its
        // underscore, "120x160q90.jpg", yields borderValue 160 from group 4 and qValue 90 from
        // group 7.
        String qulityParam = url.substring(ret.oriUrl.length() + 1, url.length());

        try {
            Matcher mat = qulityPattern.matcher(qulityParam);
            if (mat != null && mat.matches()) {
                String str1 = mat.group(1);
                String str2 = mat.group(4);
                String str3 = mat.group(5);
                String str4 = mat.group(7);
                String str5 = mat.group(9);

                // Values are applied only when a size, quality or sharpness group matched; a bare
                // prefix or crop tag alone makes the whole suffix count as part of the base URL. A
                // sum, m or b prefix overrides any size with 120.
                if (!TextUtils.isEmpty(str2) || !TextUtils.isEmpty(str4) || !TextUtils.isEmpty(str5)) {
                    if (!TextUtils.isEmpty(str1)) {
                        ret.borderValue = 120;
                    } else if (!TextUtils.isEmpty(str2)) {
                        ret.borderValue = Integer.parseInt(str2);
                    }

                    if (!TextUtils.isEmpty(str3)) {
                        ret.isCricle = true;
                    }

                    if (!TextUtils.isEmpty(str4)) {
                        ret.qValue = Integer.parseInt(str4);
                    }

                    if (!TextUtils.isEmpty(str5)) {
                        ret.sValue = Integer.parseInt(str5);
                    }
                } else {
                    ret.oriUrl = url;
                }


            } else {
                ret.oriUrl = url;// 那你就是个脏数据
            }
        } catch (Exception e) {}

        return ret;
    }
}
