/*
 * Sets up the address SDK once per process and makes sure a local division database exists by
 * copying a bundled raw resource into the app's database directory on a background AsyncTask. init
 * sets a volatile flag, starts the copy only when the database file is absent, and records the
 * host's environment in Config. checkInit later rejects use before init or without a login
 * implementation. reCopyDb deletes the file and copies again unconditionally, and both paths copy
 * through copyDatabase, which streams the resource in 1 KB chunks.
 */
package com.tmall.wireless.address;

import android.content.Context;
import android.os.AsyncTask;

import com.briretec.bbclient.android.R;
import com.taobao.tao.remotebusiness.login.LoginNotImplementException;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.tmall.wireless.address.db.DivisionDBHelper;
import com.tmall.wireless.address.util.AddrLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AddressSdk {

    private static final String TAG = "TMAddressSdk";

    private AddressSdk() {
    }

    /**
     * Set on the first init call and never cleared; volatile so other threads calling checkInit
     * see the write.
     */
    private static volatile boolean hasInit = false;

    /**
     * 检查AddressSdk是否已经初始化
     */
    public static void checkInit() {
        if (!hasInit) {
            throw new IllegalStateException(
                    "AddressSdk not initialized! Please call AddressSdk.init() before using.");
        }
        // RemoteLogin.getLogin throws LoginNotImplementException when no login is available; it is
        // rethrown as IllegalStateException so callers see a single failure type.
        try {
            RemoteLogin.getLogin();
        } catch (LoginNotImplementException e) {
            throw new IllegalStateException(
                    "Login context not set. Use login4android sdk, or call AddressSdk.setLoginInfo()");
        }
    }

    /**
     * 初始化本地行政区划数据
     *
     * @param context 建议使用 getApplicationContext
     */
    public static void init(Context context, AddressContext addressContext) {
        // Only the first call does work; later calls, even with a different AddressContext, are
        // ignored, so the environment cannot be changed through init.
        if (!hasInit) {
            hasInit = true;
            // The copy runs asynchronously, so init returns before the database necessarily
            // exists, and with a null listener nothing is told when it finishes.
            createDB(context, null);
            // Set on the calling thread right away, independent of the background copy.
            Config.setEnvironment(addressContext.environment());
        }
    }

    public static void reCopyDb(final Context context) {
        // The delete runs synchronously on the caller's thread, so the background copy always
        // writes a fresh file; hasInit is not checked here.
        File file = context.getDatabasePath("tmdivisiondb");
        if (file.exists()) {
            file.delete();
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                copyDatabase(context);
                return null;
            }
        }.execute();
    }

    /**
     * 创建本地数据库
     */
    private static void createDB(final Context context, final DivisionDBHelper.OnDBCreateListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // File existence alone decides; an existing file's content is never checked.
                if (shouldCopyDb(context)) {
                    copyDatabase(context);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread after the background step, even when the
                // copy was skipped.
                if (listener != null) {
                    listener.oncreate();
                }
            }
        }.execute();
    }

    private static boolean shouldCopyDb(Context context) {
        File file = context.getDatabasePath("tmdivisiondb");
        return !file.exists();
    }

    /**
     * Errors are logged, not rethrown, and a partly written file is deleted.
     */
    private static void copyDatabase(Context context) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getResources().openRawResource(R.raw.tmdivisiondb);
            outputStream = new FileOutputStream(context.getDatabasePath("tmdivisiondb"));
            byte[] buff = new byte[1024];
            int length;
            // read returns -1 at end of stream; the > 0 test also ends the loop on a zero-length
            // read.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
        } catch (Exception e) {
            AddrLog.LOGE(TAG, e.getMessage());
            context.getDatabasePath("tmdivisiondb").delete();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    // Flushed before close; an IOException here only prints a stack trace and
                    // leaves the written file in place.
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
