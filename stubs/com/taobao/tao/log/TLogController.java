/*
 * Stand-in for the outside remote-log SDK's controller: whether the log is open and its level
 * ("VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", or their first letters); and the encryption of the
 * log records (AES, key from the MD5 of the app key).
 */
package com.taobao.tao.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TLogController {
    private static final TLogController sInstance = new TLogController();
    private volatile boolean mOpen = true;
    private volatile int mLevel = Log.VERBOSE;
    private Context mContext;

    public static TLogController getInstance() {
        return sInstance;
    }

    boolean accepts(int level) {
        return mOpen && level >= mLevel;
    }

    public void openLog(boolean open) {
        mOpen = open;
    }

    public void setLogLevel(String level) {
        if (level == null || level.length() == 0) {
            return;
        }
        switch (Character.toUpperCase(level.charAt(0))) {
            case 'V': mLevel = Log.VERBOSE; break;
            case 'D': mLevel = Log.DEBUG; break;
            case 'I': mLevel = Log.INFO; break;
            case 'W': mLevel = Log.WARN; break;
            case 'E': mLevel = Log.ERROR; break;
            default: break;
        }
    }

    /** Old log files are never closed automatically here: there are none. */
    public void openAutoClose(boolean autoClose) {
    }

    /** Per-module levels are not kept: every module uses the one level. */
    public void setModuleFilter(Map<String, String> filter) {
    }

    /** Encrypts a block of log text; null when it fails. */
    public byte[] ecrypted(byte[] data) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, key(), new javax.crypto.spec.IvParameterSpec(new byte[16]));
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts a record written with ecrypted (for reading the files back). */
    public byte[] decrypted(byte[] data) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(javax.crypto.Cipher.DECRYPT_MODE, key(), new javax.crypto.spec.IvParameterSpec(new byte[16]));
        return c.doFinal(data);
    }

    private static javax.crypto.spec.SecretKeySpec key() throws Exception {
        String appKey = TLogInitializer.getAppKey();
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(String.valueOf(appKey).getBytes("UTF-8"));
        return new javax.crypto.spec.SecretKeySpec(md5, "AES");
    }

    public void init(Context context) {
        mContext = context;
    }
}
