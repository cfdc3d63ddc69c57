/*
 * Turns a push payload into a system notification. parser() builds two broadcasts for the click
 * and the dismissal, each carrying the message and task ids. The click broadcast also carries the
 * activity intent that subclasses supply through getActivityIntent. Overridable getters provide
 * the title, text, ticker and icon, and fall back to the app name when the payload lacks them.
 * getAppName prefers PushAppProperties.appName, then a string resource chosen by
 * GlobalConfig.WHICH_APP.
 */
package com.taobao.selvodor.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;

import java.util.Iterator;

import org.json.JSONObject;

public abstract class BasePushParser {
    public static final String BUNDLE_INTENT = "bundle_intent";//需要跳转的目标页面的Intent
    public static final String BUNDLE_NICKNAME = "bundle_nickname";
    public static final String BUNDLE_NEEDLOGIN = "bundle_needlogin";
    public static final String BUNDLE_MESSAGE_ID = "bundle_message_id";
    public static final String BUNDLE_TASK_ID = "bundle_task_id";
    public static final String NOTIFICATION_ID = "selvodor";
    /**
     * Android vibration pattern in milliseconds, alternating off and on: wait 100, vibrate 250,
     * pause 100, vibrate 500.
     */
    private static final long[] vibrateLong = new long[]{100L, 250L, 100L, 500L};

    protected Context mContext;
    /**
     * May be null; every getter below checks for that before reading it.
     */
    protected PushApiOutData mPushApiOutData;

    public BasePushParser(Context context, PushApiOutData pushApiOutData) {
        setmContext(context);
        setmPushApiOutData(pushApiOutData);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public PushApiOutData getmPushApiOutData() {
        return mPushApiOutData;
    }
    public void setmPushApiOutData(PushApiOutData mPushApiOutData) {
        this.mPushApiOutData = mPushApiOutData;
    }

    protected String getString(int i) {
        return mContext.getString(i);
    }

    /**
     *  消息弹窗模板，需按照app需求情况自行调整
     */
    private void showNotifacation() {
        // 点击通知(Broadcast模式), 跟着setContentIntent
        Intent contentIntent = new Intent(PushNotification.ACTION_PUSH_NOTIFICATION_CLICK);
        // Restricting the broadcast to this package keeps other apps' receivers from getting the
        // click.
        contentIntent.setPackage(mContext.getApplicationContext().getPackageName());

        Intent innerIntent = getActivityIntent();
        if (innerIntent!=null){
            contentIntent.putExtra(BUNDLE_INTENT, innerIntent);
        }
        contentIntent.putExtra(BUNDLE_MESSAGE_ID, getMessageId());
        contentIntent.putExtra(BUNDLE_TASK_ID, getTaskId());

        // One id is fetched once and shared by notify and both PendingIntents. With
        // FLAG_UPDATE_CURRENT, a fresh request code per notification keeps a later push from
        // replacing the extras of an earlier notification's pending click.
        int notificationId = getNotificationId();
        PendingIntent broadcast = PendingIntent.getBroadcast(mContext,
                notificationId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 删除通知(Broadcast模式), 跟着setDeleteIntent
        Intent cancelContentIntent = new Intent(PushNotification.ACTION_PUSH_NOTIFICATION_CANCEL);
        cancelContentIntent.setPackage(mContext.getApplicationContext().getPackageName());

        cancelContentIntent.putExtra(BUNDLE_MESSAGE_ID, getMessageId());
        cancelContentIntent.putExtra(BUNDLE_TASK_ID, getTaskId());

        // It shares the click's request code, but its action differs, so Android keeps it as a
        // separate PendingIntent.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(mContext,
                notificationId, cancelContentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The notification sound is the app's raw resource, addressed by package name and resource
        // id.
        Uri sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.wangwangsent);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setContentTitle(getContentTitle())
                    .setContentText(getContentText())
                    .setTicker(getTicker())
                    .setContentIntent(broadcast)
                    .setAutoCancel(true)
                    .setVibrate(vibrateLong)
                    .setDefaults(0)
                    .setSound(sound)
                    .setDeleteIntent(deleteIntent)
                    .setSmallIcon(getSmallIcon());
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, builder.build());

    }

    public int getNotificationId() {
        // Hashes "selvodor" plus the current milliseconds. Two notifications built in the same
        // millisecond get the same id, so the later one replaces the earlier.
        return (NOTIFICATION_ID + System.currentTimeMillis()).hashCode();
    }

    /**
     * With the default null, the click broadcast has no target intent, and the receiver then opens
     * the home page.
     */
    public Intent getActivityIntent(){return null;};

    public String getContentTitle() {
        // Uses the payload title; if the payload is null or its title is empty, the app name is
        // used instead.
        return !(mPushApiOutData==null||TextUtils.isEmpty(mPushApiOutData.getTitle())) ? mPushApiOutData.getTitle() :getAppName(mContext);
    }

    public String getMessageId() {
        // Returns the empty string when there is no payload; the receiver skips click and
        // dismissal reporting for empty ids.
        return mPushApiOutData!=null?mPushApiOutData.getMessageId():"";
    }

    public String getTaskId() {
        return mPushApiOutData!=null?mPushApiOutData.getTaskId():"";
    }

    public CharSequence getContentText() {
        return mPushApiOutData == null || TextUtils.isEmpty(mPushApiOutData.getContent()) ? "" : mPushApiOutData.getContent();
    }

    public String getTicker() {
        return getAppName(mContext);
    }

    public int getSmallIcon() {
        return R.drawable.ic_launcher;
    }

    /**
     * Entry point used by PushNotificationHelper; each call posts one new notification.
     */
    public void parser() {
        showNotifacation();
    }


    /**
     * 将参数逐个写入bundle
     */
    protected void putParams(Bundle bundle, JSONObject params) {
        if (params != null && bundle != null) {
            // For {"id":7,"x":null} the bundle gets id="7" and x=null.
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values that are not strings are stored as their text form, and JSON null is
                // stored as null.
                Object value = params.opt(key);
                bundle.putString(key, value == JSONObject.NULL ? null : String.valueOf(value));
            }
        }
    }

    public static String getAppName(Context context) {
        String name = "";
        // A non-empty static appName overrides the resources. With no match, or a null context,
        // the result is the empty string.
        if(!TextUtils.isEmpty(PushAppProperties.appName)){
            name = PushAppProperties.appName;
        }else if (context != null) {
            if (GlobalConfig.WHICH_APP == GlobalConfig.AppName.BRIRETEC) {
                name = context.getString(R.string.selvodor_app_name);
            }else if (GlobalConfig.WHICH_APP == GlobalConfig.AppName.BRIRETEC_MANAGER) {
                name = context.getString(R.string.yidiegu_app_name);
            }

        }
        return name;
    }

}
