/*
 * Encodes the id's bytes in the platform default charset as Base64 with no line breaks; null stays
 * null.
 */
package com.alibaba.wxlib.util;

import android.util.Base64;

/**
 * 云端请求中用户长id的编码形式。
 */
public class Base64Util {

    public static String fetchEcodeLongUserId(String longUserId) {
        if (longUserId == null) {
            return null;
        }
        return Base64.encodeToString(longUserId.getBytes(), Base64.NO_WRAP);
    }
}
