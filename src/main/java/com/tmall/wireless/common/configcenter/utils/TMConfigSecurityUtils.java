/*
 * Hex digest helper for checking file content.
 */
package com.tmall.wireless.common.configcenter.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件校验
 */
public final class TMConfigSecurityUtils {
    private TMConfigSecurityUtils() {
    }

    /**
     * Lower-case hex MD5 of the stream's bytes, or null when it cannot be read.
     */
    public static String getMD5(InputStream is) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[4096];
            int n;
            // The caller keeps ownership of the stream: it is read to its end but not closed here.
            while ((n = is.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking gives a value from 0 to 255, so each of the 16 digest bytes becomes
                // exactly two digits and the result is 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
