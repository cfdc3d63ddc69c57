/*
 * Turns any value into a single log field: null becomes "-", booleans become "Y" or "N", and
 * characters that would break a comma-separated or bracketed record are swapped for full-width
 * look-alikes.
 */
package com.taobao.ecoupon.network.logreporter;

import com.taobao.diandian.util.StringUtils;

public class LoggerUtil {
    private static final String SPLIT = ",";

    public static String filter(Object in) {
        if (in == null) {
            return "-";
        }
        Object out = in;
        if (in.getClass() == Boolean.TYPE || in.getClass() == Boolean.class) {
            if (Boolean.valueOf(String.valueOf(in)).booleanValue()) {
                out = "Y";
            } else {
                out = "N";
            }
        }
        // Commas are replaced because SPLIT is the field separator. A value that is blank after
        // all replacements is logged as "-", so the returned field is never blank.
        String ret = StringUtils.replace(out.toString(), SPLIT, "，");
        ret = StringUtils.replace(ret, "\n", "、n");
        ret = StringUtils.replace(ret, "\\n", "、n");
        ret = StringUtils.replace(ret, "(", "（");
        ret = StringUtils.replace(ret, ")", "）");
        ret = StringUtils.replace(ret, "[", "【");
        ret = StringUtils.replace(ret, "]", "】");
        if (StringUtils.isBlank(ret)) {
            ret = "-";
        }
        return ret;
    }
}
