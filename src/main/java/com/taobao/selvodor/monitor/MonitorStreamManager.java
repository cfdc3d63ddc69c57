/*
 * Keeps a bounded in-memory queue of behavior records (activity enter and leave, clicks, web
 * views) and uploads them as one text block when a remote rule selects this device. Each add
 * method stamps a record with the current time, enqueues it through addStreamInfo and logs its
 * line. uploadStreamInfoIfNec joins every queued record's toString with newlines and commits it
 * with the user id and nick in a Bundle. The isReported flag limits this to one upload until
 * another record arrives.
 */
package com.taobao.selvodor.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.monitor.helper.MonitorLogHelper;
import com.taobao.selvodor.utils.DateTimeUtil;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.selvodor.utils.Utils;
import com.taobao.diandian.util.SelvodorLogHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MonitorStreamManager {
    /**
     * Queue cap. It is public, static and not final, so it can be changed at runtime.
     */
    public static long MAX_SIZE = 1000;
    /**
     * Set to true by an upload and back to false by every add, so repeated upload calls with no
     * new records do nothing.
     */
    public boolean isReported = false;
    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance.
     * The constructor is public, though, so other instances with their own queues can exist.
     */
    private static volatile MonitorStreamManager	instance;

    /**
     * A concurrent queue lets records be added while the upload iterates, without
     * ConcurrentModificationException.
     */
    private Queue<Object> mQueue = new ConcurrentLinkedQueue<Object>();

    public MonitorStreamManager() {

    }

    public static MonitorStreamManager getInstance() {
        if (instance == null) {
            synchronized (MonitorStreamManager.class) {
                if (instance == null) {
                    instance = new MonitorStreamManager();
                }
            }
        }
        return instance;
    }

    public void addStreamInfo(Object obj) {
        // add on this unbounded queue always returns true, so once the size passes the cap the
        // oldest record is dropped. For example, the 1001st add removes the first record, leaving
        // 1000.
        if (mQueue.add(obj) && mQueue.size() > MAX_SIZE) {
            mQueue.poll();
        }
        isReported = false;
    }

    /**
     * Returns the live queue, not a copy.
     */
    public Queue<Object> getStreamInfoQueue() {
        return mQueue;
    }

    public void addActivityMonitorInfo(int type, Activity obj) {
        ActivityMonitorInfo info = new ActivityMonitorInfo();
        info.type = type;
        info.timeStr = DateTimeUtil.getDateTime("yyyy-MM-dd HH:mm:ss + SSS");
        info.activityName = obj.getClass().getSimpleName();
        info.activityHash = String.valueOf(obj.hashCode());
        Intent intent = obj.getIntent();
        // Intent extras are captured only on enter, and only when non-empty.
        if (ActivityMonitorInfo.ENTER == type) {
            if (intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {
                info.bundleStr = Utils.bundleToString(intent.getExtras());
            }
        }
        addStreamInfo(info);

        TaoLog.Logi("MONITOR_STREAM", info.toString());
    }

    public void addViewClickInfo(String name, String param, int type) {
        ClickMonitorInfo info = new ClickMonitorInfo();
        info.type = type;
        info.timeStr = DateTimeUtil.getDateTime("yyyy-MM-dd HH:mm:ss + SSS");
        info.buttonName = name;
        info.buttonParam = param;
        addStreamInfo(info);
        TaoLog.Logi("MONITOR_STREAM", info.toString());
    }

    public void addWebviewInfo(String url, String containName) {
        WebViewMonitorInfo info = new WebViewMonitorInfo();
        info.timeStr = DateTimeUtil.getDateTime("yyyy-MM-dd HH:mm:ss + SSS");
        info.url = url;
        info.containerName = containName;
        addStreamInfo(info);
        TaoLog.Logi("MONITOR_STREAM", info.toString());
    }

    public void uploadStreamInfoIfNec() {
        // Any one of the three conditions is enough to upload.
        boolean utdidCondition = SelvodorLogHelper.isUploadByUtdid(GlobalConfig.getApplication());
        boolean userCondition = SelvodorLogHelper.isUploadByUserNick();
        boolean appkeyCondition = isUploadByAppkey();
        if ((utdidCondition || userCondition || appkeyCondition) && !isReported) {
            isReported = true;
            Queue<Object> logqueue = mQueue;
            StringBuilder sb = new StringBuilder();
            // Iteration sees a weakly consistent snapshot. The queue is not cleared afterwards, so
            // a later upload resends older records that are still within the cap.
            for (Object obj : logqueue) {
                sb.append(obj.toString()).append("\n");
            }
            String logs  = sb.toString();
            Bundle bundle = new Bundle();
            bundle.putString("TB_USER_ID", Login.getUserId());
            bundle.putString("TB_USER_NICK", Login.getNick());
            bundle.putString("MODULE", "BEHAVIOR");
            bundle.putString("CONTENT", logs);
            // Sent as a BEHAVIOR module entry through MonitorLogHelper.commitFail.
            MonitorLogHelper.commitFail(bundle);
        }
    }

    /**
     * Matches by substring: a config value of "a,b" selects app key "b". A match still requires
     * isUploadByNetwork to pass.
     */
    private boolean isUploadByAppkey() {
        String uploadAppKeyStr = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "upload_behavior_appkey");
        if (!TextUtils.isEmpty(uploadAppKeyStr)) {
            String appkey = GetAppKeyFromSecurity.getAppKey(0);
            if (!TextUtils.isEmpty(appkey) && uploadAppKeyStr.contains(appkey)) {
                return isUploadByNetwork();
            }
        }
        return false;
    }

    /**
     * Allowed on Wi-Fi, or on any network when the ignore-network config equals "true", compared
     * case-insensitively.
     */
    private boolean isUploadByNetwork(){
        boolean isWifi = NetworkUtil.isWifi(GlobalConfig.getApplication());
        if(isWifi){
            return true;
        } else {
            String config = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "upload_behavior_appkey_ignore_network");
            if("true".equalsIgnoreCase(config)){
                return true;
            } else {
                return false;
            }
        }
    }
}
