/*
 * Stand-in for the outside push channel's service base: the channel starts the app's service with
 * the data of one message in the intent (extras "serviceId", "userId", "dataId", "data"), and it
 * reaches onData.
 */
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class TaoBaseService extends Service {

    public static class ExtraInfo {
    }

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("data")) {
            onData(intent.getStringExtra("serviceId"), intent.getStringExtra("userId"),
                    intent.getStringExtra("dataId"), intent.getByteArrayExtra("data"), new ExtraInfo());
        }
        return START_NOT_STICKY;
    }
}
