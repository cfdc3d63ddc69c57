package com.taobao.nbcache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the block cache: each block is a folder under the app's cache dir
 * (nbcache/NAME/BLOCK), each key a file named by the key's hash.
 */
public class MultiNBCache {
    private static File sRoot;

    public static synchronized boolean isInited() {
        return sRoot != null;
    }

    public static synchronized boolean init(String name, Context context) {
        sRoot = new File(context.getCacheDir(), "nbcache/" + name);
        return sRoot.isDirectory() || sRoot.mkdirs();
    }

    public static synchronized boolean setBlockConfig(String block, ConfigObject config) {
        File dir = new File(sRoot, block);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static byte[] read(String block, String key) {
        File f = file(block, key);
        if (f == null || !f.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean write(String block, String key, byte[] data, boolean compress, int expire) {
        File f = file(block, key);
        if (f == null || data == null) {
            return false;
        }
        OutputStream out = null;
        try {
            f.getParentFile().mkdirs();
            out = new FileOutputStream(f);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static synchronized File file(String block, String key) {
        return sRoot == null || key == null ? null : new File(new File(sRoot, block), Integer.toHexString(key.hashCode()));
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }
}
