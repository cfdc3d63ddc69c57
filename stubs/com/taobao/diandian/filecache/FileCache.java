/*
 * Stand-in for the outside file-cache library: hands out one FileDir per name and storage (external
 * cache folder when sdcard is asked for and present, else the internal cache folder).
 */
package com.taobao.diandian.filecache;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileCache {
    private static FileCache sInstance;
    private final Context mContext;
    private final Map<String, FileDir> mDirs = new HashMap<String, FileDir>();

    private FileCache(Context context) {
        mContext = context;
    }

    public static synchronized FileCache getInsatance(Context context) {
        if (sInstance == null) {
            sInstance = new FileCache(context);
        }
        return sInstance;
    }

    /** null when the storage asked for is not there. */
    public synchronized FileDir getFileDirInstance(String name, boolean sdcard) {
        String key = name + (sdcard ? "@sd" : "@phone");
        FileDir dir = mDirs.get(key);
        if (dir == null) {
            File root = mContext == null ? null : sdcard ? mContext.getExternalCacheDir() : mContext.getCacheDir();
            if (root == null) {
                return null;
            }
            dir = new FileDir(new File(root, name), sdcard);
            mDirs.put(key, dir);
        }
        return dir;
    }

    public synchronized void releaseFileDir(String name, boolean sdcard) {
        mDirs.remove(name + (sdcard ? "@sd" : "@phone"));
    }
}
