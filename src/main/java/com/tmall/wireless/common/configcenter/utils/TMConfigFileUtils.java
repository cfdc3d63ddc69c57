/*
 * Static file helpers that report failure by returning false or null instead of throwing. Streams
 * are closed in finally blocks through close(), which only prints its own error, and byte reads go
 * through readAll and copy with a 4 KB buffer.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;

/**
 * 配置中心文件读写：写入、移动、读取、删除，以及读取Assets文件
 */
public final class TMConfigFileUtils {
    private TMConfigFileUtils() {
    }

    public static boolean writeFile(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        OutputStream os = null;
        try {
            // FileOutputStream truncates an existing file, so the old content is replaced rather
            // than appended to.
            os = new FileOutputStream(file);
            os.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(os);
        }
    }

    /**
     * Copies the stream to the file; the stream is left open for the caller.
     */
    public static boolean writeFile(String path, InputStream is) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(path);
            // An IOException from either stream ends in false; the target file may then hold only
            // part of the data.
            copy(is, os);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(os);
        }
    }

    /**
     * Replaces the target with the source file.
     */
    public static boolean moveFile(String from, String to) {
        File target = new File(to);
        return new File(from).renameTo(target);
    }

    /**
     * 读取文件，不存在或读取失败返回null
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        // A missing path or a directory gives null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return readAll(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(is);
        }
    }

    public static byte[] readAssetFile(Context context, String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            return readAll(is);
        } catch (IOException e) {
            // A missing asset raises an IOException and gives null, without printing a trace.
            return null;
        } finally {
            close(is);
        }
    }

    /**
     * 读取Assets中序列化的对象
     */
    public static Object readAssetObject(Context context, String path) {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(context.getAssets().open(path));
            // Any failure gives null, including a class that cannot be found or a stream that is
            // not serialized data.
            return ois.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(ois);
        }
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or an unreadable directory, so only directories
        // are walked. Children are deleted first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getAbsolutePath());
            }
        }
        // Only the top-level delete decides the result; a child that fails to delete shows up as
        // this delete failing.
        return file.delete();
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(is, out);
        return out.toByteArray();
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = is.read(buf)) > 0) {
            os.write(buf, 0, n);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
