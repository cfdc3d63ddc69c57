/*
 * Stand-in for the outside remote-log SDK's file uploader: keeps its "upload on any network" flag;
 * uploads themselves are the app's own code.
 */
package com.taobao.tao.log.collect;

import android.content.Context;

public class LogFileUploadManager {
    private static LogFileUploadManager sInstance;
    private boolean mForceUpload;

    public static synchronized LogFileUploadManager getInstances(Context context) {
        if (sInstance == null) {
            sInstance = new LogFileUploadManager();
        }
        return sInstance;
    }

    public void isForceUpload(boolean force) {
        mForceUpload = force;
    }
}
