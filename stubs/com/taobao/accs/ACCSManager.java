/*
 * Stand-in for the outside push channel, all in this process: binding the app or a user answers
 * 200 on the main thread (the bound user: getBoundUserId()); data the app sends is recorded (getSentData()); receiveData hands a
 * message to the app: to the service its receiver names for the service id (started with the data
 * in the intent, see TaoBaseService), else to the receiver's onData.
 */
package com.taobao.accs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ACCSManager {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final List<String> sSent = new ArrayList<String>();
    private static IAppReceiver sReceiver;
    private static int sMode;
    private static String sAppKey;
    private static String sUserId;

    public static void setMode(Context context, int mode) {
        sMode = mode;
    }

    public static void setAppkey(Context context, String appKey, int mode) {
        sAppKey = appKey;
    }

    public static void bindApp(Context context, String appKey, String ttid, final IAppReceiver receiver) {
        sReceiver = receiver;
        sMain.post(new Runnable() {
            @Override
            public void run() {
                receiver.onBindApp(200);
            }
        });
    }

    public static void bindUser(Context context, final String userId, boolean force) {
        sUserId = userId;
        final IAppReceiver receiver = sReceiver;
        if (receiver != null) {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onBindUser(userId, 200);
                }
            });
        }
    }

    public static void unbindUser(Context context) {
        sUserId = null;
        final IAppReceiver receiver = sReceiver;
        if (receiver != null) {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onUnbindUser(200);
                }
            });
        }
    }

    public static String sendData(Context context, String userId, String serviceId, byte[] data, final String dataId) {
        synchronized (sSent) {
            sSent.add(serviceId + " " + userId + " " + dataId + " " + new String(data));
        }
        final IAppReceiver receiver = sReceiver;
        if (receiver != null) {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onSendData(dataId, 200);
                }
            });
        }
        return dataId;
    }

    /** The user bound to the channel, or null. */
    public static String getBoundUserId() {
        return sUserId;
    }

    public static List<String> getSentData() {
        synchronized (sSent) {
            return new ArrayList<String>(sSent);
        }
    }

    public static void receiveData(Context context, String serviceId, String dataId, byte[] data) {
        IAppReceiver receiver = sReceiver;
        if (receiver == null) {
            return;
        }
        String service = serviceId == null ? null : receiver.getService(serviceId);
        if (service != null) {
            Intent intent = new Intent().setClassName(context, service);
            intent.putExtra("serviceId", serviceId).putExtra("userId", sUserId)
                    .putExtra("dataId", dataId).putExtra("data", data);
            context.startService(intent);
        } else {
            receiver.onData(sUserId, dataId, data);
        }
    }
}
