/*
 * Adds extra fields to crash reports: setCurCrashUrl stores a string, and onCrashCaught returns a
 * new map holding it under "wx_current_url".
 */
package com.alibaba.aliweex.adapter;

import android.text.TextUtils;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

public class WXCrashReportListener implements IUTCrashCaughtListener {

    private String mCrashUrl;

    public WXCrashReportListener(){
        mCrashUrl = "";
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable ex) {
        HashMap<String, Object> map = new HashMap<>();
        // If nothing was set, or it was set to an empty string or null, the returned map is empty.
        if (!TextUtils.isEmpty(mCrashUrl)) {
            map.put("wx_current_url", mCrashUrl);
        }

        return map;
    }


    public void setCurCrashUrl (String key) {
        this.mCrashUrl = key;
    }
}
