/*
 * Stand-in for the outside hot-patch SDK: the app is built from its sources, so there is never a
 * patch to load, query or apply. Calls keep only their settings and flags. Starting it registers
 * the SDK's native-crash monitor with the crash reporter, which sets the crash flags.
 */
package com.taobao.updatecenter.hotpatch;

import android.content.Context;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.hotpatch.monitor.NativeCrashMonitor;
import com.taobao.updatecenter.query.PatchInfo;

import java.util.Map;

public class HotPatchManager {
    private static final HotPatchManager sInstance = new HotPatchManager();
    private String mVersion;
    private String mTtid;
    private boolean mNativeCrash;
    private boolean mJavaCrash;
    private long mStartTime;

    public static HotPatchManager getInstance() {
        return sInstance;
    }

    public void appendInit(Context context, String version, String ttid, Map<String, String> extras) {
        mVersion = version;
        mTtid = ttid;
        mStartTime = System.currentTimeMillis();
    }

    public void startHotPatch() {
        MotuCrashReporter.getInstance().setCrashCaughtListener(new NativeCrashMonitor(mStartTime));
    }

    public boolean hasJavaCrashFlag() {
        return mJavaCrash;
    }

    public void queryNewHotPatch(String appId) {
    }

    /** A patch received from elsewhere (a scanned code) is not applied. */
    public void dealPatchInfo(PatchInfo info, String from) {
    }

    public void setNativeCrashFlag() {
        mNativeCrash = true;
    }

    public void setJavaCrashFlag(boolean crash) {
        mJavaCrash = crash;
    }

    public void cleanPatchs(boolean all) {
    }
}
