/*
 * Null-or-empty check for strings; a string of only spaces counts as non-empty.
 */
package com.tmall.wireless.common.configcenter.utils;

public final class TMConfigStringUtils {
    public static boolean isEmpty(String str){
        return str == null || str.length() <= 0;
    }
}
