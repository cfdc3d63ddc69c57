/*
 * Turns push messages into system notifications and carries out the action for a tap on them.
 * Every start intent goes through onHandleIntent, which switches on the TYPE extra. Type 1
 * debounces and posts showNotification onto a private HandlerThread. The PendingIntent that
 * showNotification builds starts this service again, by default with type 2, so taps are handled
 * here as well. The other types open the app, a target activity or service, or cancel
 * notifications. notifyIdSet, guarded by the service's monitor, records shown ids so a clear
 * without ids can cancel them all.
 */
package com.alibaba.tcms.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.tcms.XPushNotifyMessage;
import com.alibaba.tcms.image.FileCacheManager;
import com.alibaba.tcms.image.IconCacheManager;
import com.alibaba.tcms.notice.PushNotificationManager;
import com.alibaba.tcms.request.BaseRequest;
import com.alibaba.tcms.request.HttpMethod;
import com.alibaba.tcms.request.Response;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.NotificationSoundPlayer;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 消息处理的service，包括用户消息的响应跳转
 */

public class XPushMessageHandleService extends Service {
    private static final String TAG = "XPushMessageHandleSer";
    public static final String TYPE = "type";
    // 通知type，
    // 0：点击后跳转到app
    // 1：显示通知
    // 2：intent启动 activity
    // 3：指定service响应
    // 4：启动一个指定的activity
    // 5：删除通知
    public static final int NOTIFICATION_CLICK = 0;
    public static final int NOTIFICATION_NOTIFY = 1;
    public static final int NOTIFICATION_OPEN_CHAT = 2;
    public static final int NOTIFICATION_START_SERVICE = 3;
    public static final int NOTIFICATION_OPEN_URL = 4;
    public static final int NOTIFICATION_CLEAR = 5;

    public static final String EXTRA_NOTIFICATION_MSG = "extra_notification_msg";
    public static final String EXTRA_NOTIFICATION_BUNDLE = "extra_notification_bundle";
    public static final String EXTRA_CLEAR_ID = "extra_clear_id";
    public static final String EXTRA_PACKAGE_NAME = "extra_package_name";

    private HandlerThread handlerThread;
    private Handler handler;
    private NotificationManager notificationManager;
    /**
     * Latest message and bundle from a type 1 intent. The shared runnable reads them only when it
     * runs, so a newer intent that arrives within the delay replaces what gets shown.
     */
    private XPushNotifyMessage message;
    /**
     * Fatigue window in milliseconds: a notification within 5000 ms of the last audible one is
     * shown without sound or vibration.
     */
    private final int MIN_NOTIFY_INTERVAL = 5000;
    private Bundle bundle;
    /**
     * Created once and reused, so removeCallbacks can cancel a show that is still pending before
     * it is posted again.
     */
    private Runnable showNotificationRunnable;
    /**
     * Ids posted by showNotification. The set is created lazily and accessed under
     * synchronized(this) from the handler thread (show) and the main thread (clear).
     */
    private HashSet<Integer> notifyIdSet;

    // 震动参数：
    // long - 延时多少毫秒后开始震动，
    // long - 震动持续时间（毫秒），
    // long - 停歇时长，
    // long - 震动持续时间（毫秒），
    // 依次内推。
    private final long[] VibrateLong = {100, 250, 100, 500};
    /**
     * Builds a start intent whose TYPE 0 routes a tap to the NOTIFICATION_CLICK branch, which only
     * opens the host app.
     */
    public static Intent getNotificationMessageClickIntent(final Context appCtx) {
        Intent notificationClickIntent = new Intent(appCtx, XPushMessageHandleService.class);
        notificationClickIntent.putExtra(TYPE, NOTIFICATION_CLICK);
        return notificationClickIntent;
    }

    /**
     * Time of the last notification allowed to sound or vibrate. It starts at 0, so the first
     * notification always falls outside the window.
     */
    private long mLastSoundAndVibrateTime = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Showing may download an icon over the network, so it runs on this dedicated thread
        // instead of the main thread.
        handlerThread = new HandlerThread("XPushMessageHandleService");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Quitting drops any show still waiting in its 500 ms delay.
        handlerThread.quit();
        super.onDestroy();
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Intents are handled on the main thread; only showing moves to the handler thread. After
        // a sticky restart the intent can be null, and onHandleIntent ignores it.
        onHandleIntent(intent);
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    protected void onHandleIntent(final Intent intent) {
        try {
            if (intent != null) {
                // A missing TYPE extra defaults to 0, a click that opens the app.
                switch (intent.getIntExtra(TYPE, 0)) {
                    case NOTIFICATION_CLICK:
                        AppMonitorWrapper.counterCommit("XPush", "NotificationClick", 1.0);
                        Intent launchIntent = getLauncherIntent(getApplicationContext(), getApplicationContext().getPackageName());
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // NEW_TASK is required because the activity is started from a service
                        // context, not from an activity.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                        break;
                    case NOTIFICATION_NOTIFY:
                        message = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        bundle = intent.getBundleExtra(EXTRA_NOTIFICATION_BUNDLE);
                        if (showNotificationRunnable == null) {
                            showNotificationRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    showNotification(notificationManager, message, bundle);
                                }
                            };
                        }
                        // Debounce. For example, three notify intents 200 ms apart each cancel the
                        // pending run, and only the last message is shown 500 ms after the third.
                        handler.removeCallbacks(showNotificationRunnable);
                        handler.postDelayed(showNotificationRunnable, 500);
                        break;
                    case NOTIFICATION_OPEN_CHAT:
                        XPushNotifyMessage mess = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        // If SysUtil.isAppAlive reports the target package, its own intent is
                        // started with the bundle both flattened into extras and whole under
                        // "extra". Otherwise the app is started through its launcher activity with
                        // only the flattened extras.
                        if (SysUtil.isAppAlive(mess.packageName)) {
                            mess.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            fillBundleToIntent(mess.bundle, mess.intent);
                            mess.intent.putExtra("extra", mess.bundle);
                            startActivity(mess.intent);
                        } else {
                            Intent intentAL = getLauncherIntent(getApplicationContext(), mess.packageName);
                            intentAL.addCategory(Intent.CATEGORY_LAUNCHER);
                            intentAL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            fillBundleToIntent(mess.bundle, intentAL);
                            startActivity(intentAL);
                        }
                        break;
                    case NOTIFICATION_START_SERVICE:
                        // A missing message extra throws here; the exception is caught and logged
                        // below.
                        XPushNotifyMessage intentService = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        startService(intentService.intent);
                        break;
                    case NOTIFICATION_OPEN_URL:
                        XPushNotifyMessage intentActivity = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        startActivity(intentActivity.intent);
                        break;
                    case NOTIFICATION_CLEAR:
                        // The unread count is reset whether or not ids are given.
                        PushNotificationManager.getInstance(this).clearUnreadCount();
                        int[] ids = intent.getIntArrayExtra(EXTRA_CLEAR_ID);
                        // With explicit ids, only those notifications are cancelled and
                        // notifyIdSet keeps them; with none, every id in notifyIdSet is cancelled
                        // and removed.
                        if (ids != null && ids.length > 0) {
                            for (int id : ids) {
                                notificationManager.cancel(id);
                            }
                        } else {
                            synchronized (this) {
                                if ( notificationManager != null && notifyIdSet != null && notifyIdSet.size() > 0) {
                                    Iterator<Integer> iterator2 = notifyIdSet.iterator();
                                    while(iterator2.hasNext()) {
                                        notificationManager.cancel(iterator2.next());
                                        iterator2.remove();
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            // Any Throwable is caught, so a malformed intent is logged instead of crashing the
            // service.
            PushLog.e(TAG, "onHandleIntent exception:" + e.getMessage());
        }
    }

    /**
     * Returns the package manager's launch intent for packageTarget. When there is none, it builds
     * a MAIN/LAUNCHER intent limited to that package and points it at the first activity that
     * resolves; if nothing resolves, the intent has no component.
     */
    private Intent getLauncherIntent(Context context, String packageTarget) {
        Intent launchIntent = SysUtil.sApp.getPackageManager().getLaunchIntentForPackage(packageTarget);
        if (launchIntent == null) {
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setPackage(packageTarget);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(launchIntent, 0);
            if (resolveInfos != null && resolveInfos.size() > 0) {
                String className = resolveInfos.get(0).activityInfo.name;
                if (!TextUtils.isEmpty(className)) {
                    ComponentName componentName = new ComponentName(context, className);
                    launchIntent.setComponent(componentName);
                }
            }
        }
        return launchIntent;
    }

    /**
     * Runs on the handler thread. It mutes the message when the fatigue window or ringer mode
     * requires it, builds the notification, attaches a PendingIntent back to this service,
     * optionally applies a launcher badge, and posts under message.notifyId, so a later message
     * with the same id replaces this one.
     */
    private Notification showNotification(NotificationManager notificationManager, XPushNotifyMessage message, Bundle bundle) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        long currentTime = System.currentTimeMillis();
        // Example: last audible at t=10000 and now t=13000 gives 3000, which is inside 5000, so
        // sound and vibration are dropped and the timestamp is kept. At t=15500 the gap is 5500,
        // so the notification sounds and resets the timestamp. A zero or negative gap counts as
        // outside the window.
        if ((currentTime - mLastSoundAndVibrateTime) <= MIN_NOTIFY_INTERVAL && (currentTime - mLastSoundAndVibrateTime) > 0) {
            // The flags are cleared on the message object itself, so the muted state also travels
            // in the tap intent built below.
            message.needSound = false;
            message.needVibrate = false;
            PushLog.d(TAG, "触发疲劳度控制");
        } else {
            mLastSoundAndVibrateTime = currentTime;
        }

        synchronized (this) {
            if (notifyIdSet == null) {
                notifyIdSet = new HashSet<>();
            }
        }

        PushLog.d(TAG, "needSound:" + message.needSound + ", needVibrate:" + message.needVibrate);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(message.ticker).setContentTitle(message.title)
                .setWhen(System.currentTimeMillis()).setOnlyAlertOnce(true).setAutoCancel(true)
                .setLights(Color.parseColor("#00b4ff"), 300, 1000);

        if (!TextUtils.isEmpty(message.content)) {
            String [] contents = message.content.split("\r\n");
            if (contents != null && contents.length > 1) {
                NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                for (int i = 0; i < contents.length; i ++) {
                    if (i < 4) {
                        style.addLine(contents[i]);
                    } else {
                        style.setSummaryText("更多...");
                        break;
                    }
                }
                builder.setStyle(style);
            } else {
                builder.setContentText(new SpannableString(message.content));
            }
        }
        // The small icon is set on both paths. The large icon is fetched synchronously, which can
        // delay this notification.
        if (!TextUtils.isEmpty(message.iconUrl)) {
            builder.setSmallIcon(message.smallIconId);
            setNotificationIconFromNet(builder, message.iconUrl);
        } else {
            builder.setSmallIcon(message.smallIconId);
        }

        if (audioManager != null) {
            // Vibrate mode drops sound but keeps vibration; silent mode drops both.
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                PushLog.d(TAG, "手机处于非响铃模式");
                message.needSound = false;
            }
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                PushLog.d(TAG, "手机处于静音模式");
                message.needVibrate = false;
            }
        }

        if (message.needSound) {
            builder.setSound(Uri.parse(message.soundUri), AudioManager.STREAM_NOTIFICATION);
        }
        if (message.needVibrate) {
            builder.setVibrate(VibrateLong);
        }

        Intent intent = new Intent(SysUtil.sApp, XPushMessageHandleService.class);
        // The tap defaults to type 2 (NOTIFICATION_OPEN_CHAT) unless the message's own intent
        // carries a TYPE extra.
        int type = 2;
        if (message.intent != null) {
            try {
                //让extras使用本服务的类加载器
                if (message.intent.getExtras() != null) {
                    // Reading extras with another class loader can fail to unmarshal custom
                    // Parcelable values; any such failure is logged and the default type stays.
                    message.intent.getExtras().setClassLoader(getClassLoader());
                }
                type = message.intent.getIntExtra(TYPE, type);
            } catch (Exception e) {
                PushLog.e(TAG, "message.intent.getIntExtra exception:" +e.getMessage());
            }

        }
        intent.putExtra(TYPE, type);
        intent.putExtra(EXTRA_NOTIFICATION_MSG, message);
        intent.putExtra(EXTRA_NOTIFICATION_BUNDLE, bundle);
        // The request code is message.hashCode(). FLAG_CANCEL_CURRENT replaces an earlier pending
        // intent with the same code, together with its extras.
        PendingIntent pendingIntent = PendingIntent.getService(this, message.hashCode(),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        if(message.needBadger) {
            // The badge method is called by class and method name through SysUtil, with the
            // launcher component of the message's package and message.badgerCount.
            ComponentName componentName = getLauncherIntent(SysUtil.sApp, message.packageName).getComponent();
            SysUtil.invokeVoidStaticMethod("com.alibaba.mobileim.fundamental.widget.shortcutbadger.ShortcutBadger",
                    "applyCountOrThrow",
                    new Class<?>[] { Context.class, ComponentName.class, Notification.class, int.class },
                    SysUtil.sApp, componentName, notification, message.badgerCount);
        }

        // When playSound returns true, the notification's default sound, default vibration and
        // sound uri are removed. Otherwise any notification with this id is cancelled first, so
        // the post below creates a new one instead of updating the old one.
        if (NotificationSoundPlayer.getInstance().playSound(notification, message.needVibrate)) {
            notification.defaults &= ~Notification.DEFAULT_SOUND;
            notification.defaults &= ~Notification.DEFAULT_VIBRATE;
            notification.sound = null;
        } else {
            notificationManager.cancel(message.notifyId);
        }
        synchronized (this) {
            // The id is recorded before posting, so a later clear without ids can cancel this
            // notification.
            notifyIdSet.add(message.notifyId);
        }
        notificationManager.notify(message.notifyId, notification);
        return notification;
    }


    /**
     * Gets a large icon keyed by FileCacheManager.md5 of the URL bytes. It tries the memory cache,
     * then a file under the storage path if an SD card exists, then an HTTP GET. A downloaded
     * bitmap is cached in memory and, with an SD card, saved to disk. Non-http URLs, decode
     * failures and failed requests leave the builder without a large icon.
     */
    private void setNotificationIconFromNet(NotificationCompat.Builder builder, String largeIconUrl) {
        if (!TextUtils.isEmpty(largeIconUrl)) {
            // The "http" prefix also matches https URLs.
            if (largeIconUrl.startsWith("http")) {
                String iconMd5 = FileCacheManager.getInstance().md5(largeIconUrl.getBytes());
                Bitmap bitmap = IconCacheManager.getInstance().get(iconMd5);
                boolean existSDCard = FileCacheManager.getInstance().hasSdcard();
                if (bitmap == null && existSDCard) {
                    String iconCachePath = StorageConstant.getDebugLogcatPath() + iconMd5;
                    byte[] iconCache = FileCacheManager.getInstance().read(iconCachePath);
                    if (iconCache != null && iconCache.length > 0) {
                        bitmap = BitmapFactory.decodeByteArray(iconCache, 0, iconCache.length);
                    }
                }
                if (bitmap == null) {
                    BaseRequest request = new BaseRequest(largeIconUrl, null, HttpMethod.GET);
                    Response response = request.execute();
                    if (response.isSuccess()) {
                        byte[] iconContent = response.getContent();
                        bitmap = BitmapFactory.decodeByteArray(iconContent, 0, iconContent.length);
                        if (bitmap != null) {
                            IconCacheManager.getInstance().put(iconMd5, bitmap);
                            if (existSDCard) {
                                String savePath = StorageConstant.getDebugLogcatPath();
                                FileCacheManager.getInstance().save(savePath, iconMd5, iconContent);
                            }
                        }
                    }
                }
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            }
        }
    }

    /**
     * Copies String, Long, Integer, Bundle and Parcelable values into intent extras under the same
     * keys; null values and values of other types are skipped. A nested Bundle also passes the
     * Parcelable check and is put again under the same key.
     */
    private void fillBundleToIntent(Bundle bundle, Intent intent) {
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            if (keySet != null) {
                for (String key : keySet) {
                    if (bundle.get(key) != null) {
                        if (bundle.get(key) instanceof String) {
                            intent.putExtra(key, (String) bundle.get(key));
                        }
                        if (bundle.get(key) instanceof Long || long.class.equals(bundle.get(key).getClass())) {
                            intent.putExtra(key, (Long) bundle.get(key));
                        }
                        if (bundle.get(key) instanceof Integer || int.class.equals(bundle.get(key).getClass())) {
                            intent.putExtra(key, (Integer) bundle.get(key));
                        }

                        if (bundle.get(key) instanceof Bundle) {
                            intent.putExtra(key, (Bundle) bundle.get(key));
                        }
                        if (bundle.get(key) instanceof Parcelable) {
                            intent.putExtra(key, (Parcelable) bundle.get(key));
                        }

                    }
                }
            }
        }
    }
}
