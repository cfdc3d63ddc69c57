package android.taobao.windvane.jsbridge.utils;

import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.util.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for WindVane's bridge utils: a local picture is copied into the image cache under a
 * key; its virtual URL names it for pages, and the cached file is named by the URL's MD5.
 */
public class WVUtils {
    private static long sLastKey;

    public static synchronized long saveBitmapToCache(File source) throws IOException {
        long key = Math.max(System.currentTimeMillis(), sLastKey + 1);
        sLastKey = key;
        File dest = new File(WVCacheManager.getInstance().getCacheDir(true), DigestUtils.md5ToHex(getVirtualPath(key)));
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return key;
    }

    public static String getVirtualPath(long key) {
        return "wvcache://image/" + key + ".jpg";
    }
}
