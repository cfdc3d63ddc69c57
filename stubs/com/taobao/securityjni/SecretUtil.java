/*
 * Stand-in for the outside security library's signer: a signature is the MD5 (hex) of the sorted
 * key=value pairs, the extra context bytes and the app's package name; a token likewise.
 */
package com.taobao.securityjni;

import android.content.ContextWrapper;

import com.taobao.securityjni.tools.DataContext;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SecretUtil {
    private final String mSalt;

    public SecretUtil(ContextWrapper context) {
        // The salt is the package name, or empty for a null context, so signatures in this stub
        // depend on the app package.
        mSalt = context == null ? "" : context.getPackageName();
    }

    public String getSign(Map<String, String> params, DataContext context) {
        return digest(new TreeMap<String, String>(params).toString(), context);
    }

    public String getTopSign(TreeMap<String, String> params, DataContext context) {
        return digest(params.toString(), context);
    }

    public String getLoginTopToken(String sessionKey, String appKey, DataContext context) {
        return digest(sessionKey + "&" + appKey, context);
    }

    private String digest(String text, DataContext context) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes("UTF-8"));
            if (context != null && context.extData != null) {
                md.update(context.extData);
            }
            md.update(mSalt.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
