/*
 * Signs request data with HMAC-SHA1, keyed by the app secret from GlobalOrange, and returns the
 * digest as lowercase hex. sign checks the inputs, hmacSha1 computes the MAC over the UTF-8 bytes,
 * and encodeHex turns each byte into two characters. A null context, empty data, an empty secret
 * or a crypto error gives null.
 */
package com.taobao.orange.security;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.util.OLog;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class NoSecGuardEncrypt implements IEncrypt {

    private static final String TAG = "NoSecGuardEncrypt";
    private static final String HMAC_SHA1 = "HmacSHA1";
    private static final String CHARSET_UTF8 = "UTF-8";

    @Override
    public String sign(Context context, String appkey, String data, String authCode) {
        String sign = null;
        // The secret is read from GlobalOrange on every call, before the inputs are checked.
        String appSecret = GlobalOrange.getInstance().getAppSecret();
        if(context != null && !TextUtils.isEmpty(data))
        {
            if(TextUtils.isEmpty(appSecret)){
                OLog.e(TAG, "sign", "appSecret is null");
            }else {
                OLog.d(TAG, "sign start");
                sign = hmacSha1(data, appSecret);
            }
        }
        else
        {
            OLog.e(TAG, "sign", "data is null");
        }
        return sign;
    }


    private String hmacSha1(String baseStr, String appSecret) {
        String digest = null;
        if(TextUtils.isEmpty(baseStr) || TextUtils.isEmpty(appSecret)){
            return digest;
        }
        try
        {
            SecretKey key = new SecretKeySpec(appSecret.getBytes(CHARSET_UTF8), HMAC_SHA1);

            Mac mac = Mac.getInstance(HMAC_SHA1);

            mac.init(key);

            // HMAC-SHA1 yields 20 bytes, so the hex string is 40 characters long.
            byte[] bytes = mac.doFinal(baseStr.getBytes(CHARSET_UTF8));

            char[] hexBytes = encodeHex(bytes);
            if (hexBytes == null) {
                return digest;
            }

            digest = new String(hexBytes);

            return digest;
        }
        catch (Exception e)
        {
            // Errors such as an unknown algorithm or encoding are logged, and null is returned.
            OLog.e(TAG, "hmacSha1", e);
        }
        return digest;
    }


    private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Example: byte 0xAB is -85 in Java. As an int it is 0xFFFFFFAB; masking with 0xF0 gives 0xA0,
     * and shifting right by 4 gives 10, which maps to 'a'. Masking with 0xF gives 11, which maps
     * to 'b'. Masking before the shift keeps the sign bits out of the index.
     */
    private char[] encodeHex(byte[] data) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0; for (int j = 0; i < l; i++) {
            out[(j++)] = DIGITS[((0xF0 & data[i]) >>> 4)];
            out[(j++)] = DIGITS[(0xF & data[i])];
        }
        return out;
    }
}
