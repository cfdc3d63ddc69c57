/*
 * Static entry point for reporting a failure. init stores the Application and hands it to a shared
 * CommitTaskManager. commitFail reads string fields from a Bundle, adds the app name and network
 * type, and queues the result as a CommitTask. Calls to commitFail made before init are dropped,
 * because the context is still null.
 */
package com.taobao.selvodor.monitor.helper;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.selvodor.monitor.business.MonitorInData;
import com.taobao.selvodor.monitor.manager.CommitTask;
import com.taobao.selvodor.monitor.manager.CommitTaskManager;

public class MonitorLogHelper {

    /**
     * Bundle keys read by commitFail. A missing key becomes an empty string.
     */
    public static final String BUSINESS = "BUSINESS";
    public static final String MODULE = "MODULE";
    public static final String CONTENT = "CONTENT";
    public static final String TB_USER_ID = "TB_USER_ID";
    public static final String TB_USER_NICK = "TB_USER_NICK";
    public static final String MANAGER = "MANAGER";

    /**
     * A single manager shared by every caller, so reports from the whole process are sent one at a
     * time.
     */
    private static CommitTaskManager sTaskManager = new CommitTaskManager();

    private static Application context;

    public synchronized static void init(Application applicationContext) {
        context = applicationContext;
        sTaskManager.setApplication(context);
    }

    public static void commitFail(Bundle data) {
        if (context != null) {
            String business = data.getString(BUSINESS, "");
            String module = data.getString(MODULE, "");
            String content = data.getString(CONTENT, "");
            // The user id is read as a string, so callers must put it with putString and not as a
            // long.
            String tbUserId = data.getString(TB_USER_ID, "");
            String tbUserNick = data.getString(TB_USER_NICK, "");
            String manager = data.getString(MANAGER, "");
            MonitorInData inData = new MonitorInData();
            inData.business = business;
            inData.module = module;
            inData.content = content;
            // An empty id leaves tbUserId at 0. A non-numeric id such as "abc" makes parseLong
            // throw, which is swallowed, so tbUserId also stays 0.
            if (!TextUtils.isEmpty(tbUserId)) {
                try {
                    inData.tbUserId = Long.parseLong(tbUserId);
                } catch (Exception e) {
                }
            }
            inData.tbUserNick = tbUserNick;
            inData.manager = manager;
            inData.appName = BaseInfoHelper.getAppName(context);
            inData.network = BaseInfoHelper.getNetworkType(context);
            CommitTask task = new CommitTask();
            task.inData = inData;
            sTaskManager.commitTask(task);
        }
    }

}
