package com.taobao.selvodor.utils;

/**
 * 字节转十六进制文本
 */
public class JKHexUtil {

    /**
     * Two lower-case hex digits per byte, e.g. {0x0f, 0xa0} gives "0fa0"; null gives null.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
