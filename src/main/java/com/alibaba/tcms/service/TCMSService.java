/*
 * Handles each start intent on the main thread: intents carrying data go through onPushData, which
 * checks the enable switch, resolves the appKey, records arrival, notifies listeners and finally
 * parses the JSON for the notification step.
 */
package com.alibaba.tcms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.tcms.XPushManager;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.utils.XPushMsgManager;

import org.json.JSONObject;

/**
 * 推送通道的服务：通道送来的消息（extras "appKey"、"msgId"、"data"）记到达统计，交给监听者，
 * extradata.cmdid 为1时显示通知。关闭推送后收到的消息丢弃。其余启动（开机等）只保持服务运行。
 */
public class TCMSService extends Service {
    private static final String TAG = "TCMSService";

    public static final String EXTRA_APP_KEY = "appKey";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_DATA = "data";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the data extra, including the null intent of a sticky restart, only keep
        // the service started; a missing msgId extra reads as 0.
        if (intent != null && intent.hasExtra(EXTRA_DATA)) {
            onPushData(intent.getStringExtra(EXTRA_APP_KEY), intent.getLongExtra(EXTRA_MSG_ID, 0), intent.getStringExtra(EXTRA_DATA));
        }
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent.
        return START_STICKY;
    }

    private void onPushData(String appKey, long msgId, String data) {
        XPushManager manager = XPushManager.getInstance();
        if (!manager.isEnable()) {
            PushLog.d(TAG, "push disabled, drop " + msgId);
            return;
        }
        // An empty or missing appKey falls back to the one registered through XPushManager.init.
        if (TextUtils.isEmpty(appKey)) {
            appKey = XPushManager.appKey;
        }
        XPushMsgManager.statisticXPushArrival(data, appKey, msgId);
        manager.dispatch(appKey, msgId, data);
        // Listeners already received the raw data above, so a payload that is not valid JSON only
        // loses the notification step, and the exception is logged.
        try {
            XPushMsgManager.processPushExtraData(this, new JSONObject(data), manager.getAppName(appKey), appKey,
                    manager.pushConfig, manager.needBadger, manager.appNameMap);
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
    }
}
