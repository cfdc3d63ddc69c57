/*
 * Stand-in for the IM SDK's logger: writes to android.util.Log. uploadIMLog has no server to reach:
 * it records the request locally (getUploads()) and answers success.
 */
package com.alibaba.mobileim.channel.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class WxLog {
    private static final List<String> sUploads = new ArrayList<String>();

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void json(String tag, String json) {
        Log.d(tag, String.valueOf(json));
    }

    public static void uploadIMLog(String name, final IWxCallback callback) {
        synchronized (sUploads) {
            sUploads.add(name);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public static List<String> getUploads() {
        synchronized (sUploads) {
            return new ArrayList<String>(sUploads);
        }
    }
}
