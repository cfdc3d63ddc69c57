/*
 * Stand-in for the outside file-cache library's folder: one file per key (the key's hex as its
 * name); beyond the capacity the oldest files are removed.
 */
package com.taobao.diandian.filecache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;

public class FileDir {
    private final File mDir;
    private final boolean mInSdcard;
    private int mCapacity = Integer.MAX_VALUE;

    FileDir(File dir, boolean inSdcard) {
        mDir = dir;
        mInSdcard = inSdcard;
    }

    /** Both arguments are unused here (no sub-cache policy, no listener). */
    public void init(Object policy, Object listener) {
        mDir.mkdirs();
    }

    public void setCapacity(int capacity) {
        mCapacity = capacity;
    }

    public boolean isInSdcard() {
        return mInSdcard;
    }

    public synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try {
            byte[] data = new byte[(int) f.length()];
            FileInputStream in = new FileInputStream(f);
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            in.close();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean write(String key, ByteBuffer data) {
        try {
            mDir.mkdirs();
            FileOutputStream out = new FileOutputStream(file(key));
            out.getChannel().write(data);
            out.close();
        } catch (Exception e) {
            return false;
        }
        File[] files = mDir.listFiles();
        if (files != null && files.length > mCapacity) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (int i = 0; i < files.length - mCapacity; i++) {
                files[i].delete();
            }
        }
        return true;
    }

    public synchronized boolean delete(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes()) {
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(mDir, name.toString());
    }
}
