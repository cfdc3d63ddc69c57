/*
 * Encodes text by XOR-ing its UTF-8 bytes with the repeated key bytes, then Base64-encoding the
 * result without line breaks. Decoding reverses the two steps in the opposite order.
 */
package com.taobao.mobile.dipei.zipttid;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 本地存储用的简单编码：UTF-8字节与key逐字节异或，再Base64。decode(encode(s, k), k) gives s back.
 */
public class StringXOR {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String value, String key) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(xor(value.getBytes(UTF8), key), Base64.NO_WRAP);
    }

    /**
     * Null when the value is null or not Base64.
     */
    public static String decode(String value, String key) {
        if (value == null) {
            return null;
        }
        try {
            return new String(xor(Base64.decode(value, Base64.NO_WRAP), key), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] xor(byte[] data, String key) {
        // The key repeats over the data; for example, with a 3-byte key, byte 4 uses k[1] because
        // 4 % 3 = 1.
        byte[] k = key == null ? new byte[0] : key.getBytes(UTF8);
        // A key with no bytes would make the modulo below divide by zero, so the data is returned
        // untouched.
        if (k.length == 0) {
            return data;
        }
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return data;
    }
}
