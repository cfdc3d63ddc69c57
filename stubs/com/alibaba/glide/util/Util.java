/* Stand-in for the image loader's utilities: hex of a SHA-256 digest. */
package com.alibaba.glide.util;

public class Util {
    public static String sha256BytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
