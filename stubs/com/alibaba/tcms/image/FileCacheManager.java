/* Stand-in for the push SDK's file cache: md5 names, read and save under a directory. */
package com.alibaba.tcms.image;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;

public class FileCacheManager {
    private static final FileCacheManager sInstance = new FileCacheManager();

    public static FileCacheManager getInstance() {
        return sInstance;
    }

    public String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(java.util.Arrays.hashCode(bytes));
        }
    }

    public boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public byte[] read(String path) {
        try {
            File file = new File(path);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void save(String dir, String name, byte[] bytes) {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(bytes);
        } catch (Exception e) {
            // not cached
        }
    }
}
