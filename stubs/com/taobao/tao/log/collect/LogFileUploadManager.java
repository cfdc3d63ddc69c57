/*
 * Stand-in for the outside remote-log SDK's file uploader: keeps its "upload on any network" flag;
 * uploads themselves are the app's own code. Files set aside by the file writer (renamed when
 * full or asked for) are listed in getRenamedFiles().
 */
package com.taobao.tao.log.collect;

import android.content.Context;

public class LogFileUploadManager {
    private static LogFileUploadManager sInstance;
    private boolean mForceUpload;
    private final java.util.List<String> mRenamed = new java.util.ArrayList<String>();

    public static synchronized LogFileUploadManager getInstances(Context context) {
        if (sInstance == null) {
            sInstance = new LogFileUploadManager();
        }
        return sInstance;
    }

    public void isForceUpload(boolean force) {
        mForceUpload = force;
    }

    public synchronized void renameFileNotification(boolean success, String fileName) {
        if (success) {
            mRenamed.add(fileName);
        }
    }

    public synchronized java.util.List<String> getRenamedFiles() {
        return new java.util.ArrayList<String>(mRenamed);
    }
}
