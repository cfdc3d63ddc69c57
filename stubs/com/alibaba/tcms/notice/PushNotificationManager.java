/*
 * Stand-in for the push SDK's notification manager: a notice becomes an XPushNotifyMessage handed
 * to XPushMessageHandleService (type 1, show). Its click intent opens the notice's action URI in
 * this app, or the app's launcher screen; ids count up, and the unread count goes on the badge.
 */
package com.alibaba.tcms.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.tcms.XPushNotifyMessage;
import com.alibaba.tcms.service.XPushMessageHandleService;

public class PushNotificationManager {
    private static PushNotificationManager sInstance;
    private final Context mContext;
    private int mUnreadCount;
    private int mLastId = 0x7C000;

    private PushNotificationManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushNotificationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushNotificationManager(context);
        }
        return sInstance;
    }

    public synchronized void showNotification(NoticeVO notice) {
        mUnreadCount++;
        XPushNotifyMessage message = new XPushNotifyMessage();
        message.packageName = mContext.getPackageName();
        message.notifyId = ++mLastId;
        message.title = TextUtils.isEmpty(notice.title) ? notice.appId : notice.title;
        message.ticker = message.title;
        message.content = notice.content;
        message.iconUrl = notice.iconUrl;
        message.smallIconId = notice.smallIconId != 0 ? notice.smallIconId : mContext.getApplicationInfo().icon;
        message.needSound = notice.tip;
        message.needVibrate = notice.vibrate;
        message.soundUri = !TextUtils.isEmpty(notice.soundUriStr) ? notice.soundUriStr
                : notice.soundId != 0 ? "android.resource://" + message.packageName + "/" + notice.soundId : null;
        message.needSound = message.needSound && message.soundUri != null;
        message.needBadger = notice.needBadger;
        message.badgerCount = mUnreadCount;
        if (!TextUtils.isEmpty(notice.action)) {
            message.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notice.action)).setPackage(message.packageName);
        } else {
            message.intent = mContext.getPackageManager().getLaunchIntentForPackage(message.packageName);
        }
        mContext.startService(new Intent(mContext, XPushMessageHandleService.class)
                .putExtra(XPushMessageHandleService.TYPE, XPushMessageHandleService.NOTIFICATION_NOTIFY)
                .putExtra(XPushMessageHandleService.EXTRA_NOTIFICATION_MSG, message));
    }

    public synchronized void clearUnreadCount() {
        mUnreadCount = 0;
    }
}
