/*
 * Stand-in for the outside config client's MD5 helper: lowercase hex of the UTF-8 bytes' MD5.
 */
package com.taobao.orange.util;

import java.security.MessageDigest;

public class MD5Util {
    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
