/*
 * Application entry point that gives the Atlas runtime an application reference and then starts
 * app startup through JKStartupManager. It also logs which process opens a database, and it
 * ignores any failure raised while sending a broadcast.
 */
package com.taobao.selvodor;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;

import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.android.lifecycle.PanguApplication;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.TaoHelper;

public class BBClientApplication extends PanguApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // This is filled before startup begins, so code run by JKStartupManager finds a non-null
        // application in RuntimeVariables.
        if(RuntimeVariables.androidApplication == null){
            RuntimeVariables.androidApplication = GlobalConfig.getApplication();
        }
        JKStartupManager.getInstance(this).start();
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        String processName = TaoHelper.getProcessName(this, android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
            TaoLog.Logi("SQLiteDatabase", processName);
            if (!processName.equals("com.taobao.mobile.dipei")) {
                // Take a sub-process named com.taobao.mobile.dipei:push that opens cache.db: the
                // logged name is push_cache.db, but the database opened is still the one the
                // caller named.
                String[] pname = processName.split(":");
                if (pname != null && pname.length > 1) {
                    String dbname = pname[1] + "_" + name;
                    TaoLog.Logi("SQLiteDatabase", "openOrCreateDatabase:" + dbname);
                    TaoLog.Logd("SQLiteDatabase", "openOrCreateDatabase:" + dbname);
                    return super.openOrCreateDatabase(name, mode, factory);
                }
            }
        }
        return super.openOrCreateDatabase(name, mode, factory);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        try {
            super.sendBroadcast(intent);
        } catch (Throwable throwable) {
            // broadcast failures are ignored
        }
    }
}
