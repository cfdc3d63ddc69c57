/*
 * Stand-in for the outside config client's small helpers.
 */
package com.taobao.orange.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrangeUtils {
    public static String getFormatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** A modifiable list of the array's items; null for a null array. */
    public static List<String> getArrayListFromArray(String[] array) {
        return array == null ? null : new ArrayList<String>(Arrays.asList(array));
    }
}
