/*
 * Wraps ContentResolver calls for the provider. update, delete, insert and bulkInsert post their
 * work to one lazily started background HandlerThread and return at once, so the callers never see
 * the real row count or URI. Posted writes run one at a time, in the order they were posted. query
 * instead runs synchronously on the caller's thread and returns the resolver's cursor, or null if
 * the call throws. Failures on either path are logged through PushLog and are not rethrown.
 */
package com.alibaba.tcms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.tcms.utils.PushLog;
import com.alibaba.wxlib.util.SysUtil;

public class DataBaseUtils {
    private static final String TAG = "DataBaseUtils";

    /**
     * One thread is shared by every write, so the writes are serialized in the order they were
     * posted.
     */
    private static HandlerThread thread = new HandlerThread("TcmsDataBase");
    private static Handler handler ;

    /**
     * Synchronized lazy start, so start() runs only once; a second start() on a HandlerThread
     * would throw IllegalThreadStateException. getLooper waits until the thread's looper is ready.
     */
    private synchronized static Handler getHandler()
    {
        if(handler == null){
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static int update(final Context context,final Uri uri, final ContentValues values, final String selection,  final String[] selectionArgs) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    context.getContentResolver().update(uri,values,selection,selectionArgs);
                } catch (Exception e) {
                    PushLog.e(TAG,e.getMessage());
                }
            }
        });

        // Returns 0 before the update has run. The real affected-row count is discarded inside the
        // runnable.
        return 0;
    }

    public static int delete(final Context context,final Uri uri,final String selection,final String[] selectionArgs){
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    context.getContentResolver().delete(uri,selection,selectionArgs);
                } catch (Exception e) {
                    PushLog.e(TAG,e.getMessage());
                }
            }
        });

        // Returns 0 immediately. The real deleted-row count is discarded inside the runnable.
        return 0;
    }

    public static Uri insert(final Context context,final Uri uri,final ContentValues values){
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    context.getContentResolver().insert(uri,values);
                } catch (Exception e) {
                    PushLog.e(TAG,e.getMessage());
                }
            }
        });

        // Always returns null. The URI of the inserted row is never passed back to the caller.
        return null;
    }

    /**
     * 同步查询数据库。不能再主线程调用。
     */
    public static Cursor query(Context context,Uri uri, String[] projection,String where,String[] selectionArgs,String sortOrder){
        // The main-thread check throws only when SysUtil.isDebug() is true. Otherwise the query
        // runs on the main thread anyway.
        if(Thread.currentThread().equals(Looper.getMainLooper().getThread()) && SysUtil.isDebug()){
            throw new RuntimeException("查询DB需要在异步线程进行！");
        }
        Cursor cursor = null;
        try {
            // The caller owns the returned cursor and must close it. It gets null if the resolver
            // throws.
            cursor = context.getContentResolver().query(uri,projection,where,selectionArgs,sortOrder);
        } catch (Exception e) {
            PushLog.e(TAG,e.getMessage());
        }
        return cursor;
    }

    public static int bulkInsert(final Context context,final Uri uri,final ContentValues[] values){

        // The whole array goes to a single bulkInsert call on the background thread. The method
        // returns 0 before that call runs.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    context.getContentResolver().bulkInsert(uri,values);
                } catch (Exception e) {
                    PushLog.e(TAG,e.getMessage());
                }
            }
        });

        return 0;
    }
}
