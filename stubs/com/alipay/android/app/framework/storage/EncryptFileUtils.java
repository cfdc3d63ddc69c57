/* Stand-in for the payment cashier runtime's encrypted files: AES with a key derived from the app's package name. */
package com.alipay.android.app.framework.storage;

import com.alipay.android.app.sys.GlobalContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptFileUtils {
    private static Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest(GlobalContext.getInstance().getContext().getPackageName().getBytes("UTF-8"));
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
        return c;
    }

    public static boolean write(String path, String content) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes("UTF-8")));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String read(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        if (bytes.size() == 0) {
            return null;
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes.toByteArray()), "UTF-8");
    }
}
