/*
 * Stand-in for the outside crash reporter: once enabled, an uncaught exception is recorded locally
 * (read with getCrashes(): app key, version, user nick, header info and the stack trace) and then
 * passed on to the handler that was installed before. Nothing is uploaded. Listeners set with
 * setCrashCaughtListener see each crash first; the fields they answer go into the record.
 */
package com.alibaba.motu.crashreporter;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MotuCrashReporter {
    private static final MotuCrashReporter sInstance = new MotuCrashReporter();
    private final List<String> mCrashes = new ArrayList<String>();
    private final List<IUTCrashCaughtListener> mListeners = new ArrayList<IUTCrashCaughtListener>();
    private final Map<String, String> mHeaderInfo = new TreeMap<String, String>();
    private String mAppKey;
    private String mAppVersion;
    private String mUserNick;
    private boolean mEnabled;

    public static MotuCrashReporter getInstance() {
        return sInstance;
    }

    public synchronized void enable(Context context, String appId, String appKey, String appVersion, String channel,
                                    String userNick, ReporterConfigure configure) {
        mAppKey = appKey;
        mAppVersion = appVersion;
        mUserNick = userNick;
        if (mEnabled) {
            return;
        }
        mEnabled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                record(t, e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public synchronized void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        mListeners.add(listener);
    }

    synchronized void record(Thread t, Throwable e) {
        Map<String, Object> extras = new TreeMap<String, Object>();
        for (IUTCrashCaughtListener l : mListeners) {
            Map<String, Object> m = l.onCrashCaught(t, e);
            if (m != null) {
                extras.putAll(m);
            }
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        mCrashes.add("appKey=" + mAppKey + " version=" + mAppVersion + " nick=" + mUserNick + " thread=" + t.getName()
                + " header=" + mHeaderInfo + " extras=" + extras + "\n" + sw);
    }

    public synchronized List<String> getCrashes() {
        return new ArrayList<String>(mCrashes);
    }

    public synchronized void setUserNick(String userNick) {
        mUserNick = userNick;
    }

    public synchronized void addNativeHeaderInfo(String key, String value) {
        mHeaderInfo.put(key, value);
    }
}
