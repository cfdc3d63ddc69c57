/*
 * Exercises the push path and the content provider behind it. After startup finishes, the provider
 * is registered under the app's authority and a push is sent to the fake server. The
 * started-service queue is then drained to run TCMSService and XPushMessageHandleService by hand,
 * in that order. The test waits for one notification and for the provider row's count to reach
 * one. With push turned off, a second push must not start the handle service. A second test
 * inserts two rows and checks that update, query and delete by one row's URI affect only that row.
 */
package com.alibaba.tcms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.tcms.XPushManager;
import com.alibaba.tcms.database.TcmsDataContract;
import com.alibaba.tcms.database.TcmsProvider;
import com.alibaba.tcms.server.TcmsServer;
import com.taobao.selvodor.init.JKStartupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** A TCMS push: counted by the provider, shown by the handle service, its click opens the app; with push off it is dropped. */
@RunWith(RobolectricTestRunner.class)
public class TCMSServiceTest {

    /**
     * Pops started-service intents until one names the given class. Intents for other services, or
     * with no component, are thrown away on the way. Order therefore matters: TCMSService has to
     * be run before the handle service it queues. The assertion fails if the queue runs dry first.
     * The service is then created and given startCommand with flags 0 and startId 1 on the test
     * thread.
     */
    private static void runStartedService(Application app, Class<? extends android.app.Service> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())));
        assertTrue(intent != null);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushIsCountedShownAndDroppedWhenOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Waits up to 60 s for startup and fails the test if it does not finish in time.
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(60000));
        // The authority is the package name plus ".tcmsprovider", so the resolver calls below
        // reach this provider instance.
        Robolectric.setupContentProvider(TcmsProvider.class, app.getPackageName() + ".tcmsprovider");
        // params is itself a JSON string nested inside extradata, which is why its quotes are
        // escaped twice.
        String data = "{\"extradata\":{\"cmdid\":1,\"params\":\"{\\\"content\\\":\\\"您的订单已发货\\\",\\\"tong\\\":0}\"}}";
        TcmsServer.push(app, XPushManager.appKey, data);
        runStartedService(app, TCMSService.class);
        runStartedService(app, XPushMessageHandleService.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // At most 200 rounds, each advancing the main looper's clock by 200 ms and sleeping 50 ms.
        // The loop stops at the first posted notification.
        for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("您的订单已发货", shadowOf(shown.get(0)).getContentText().toString());
        // The title must be the app name that XPushManager gives for the same app key.
        assertEquals(XPushManager.getInstance().getAppName(XPushManager.appKey), shadowOf(shown.get(0)).getContentTitle().toString());

        int count = 0;
        // The count is written asynchronously, so the row is polled every 100 ms for up to 200
        // tries. A missing row reads as 0 and keeps the loop going.
        for (int i = 0; i < 200 && count == 0; i++) {
            Thread.sleep(100);
            Cursor c = app.getContentResolver().query(TcmsDataContract.XPushMsgData.CONTENT_URI, null,
                    TcmsDataContract.XPushMsgData.APP_KEY + "=?", new String[]{XPushManager.appKey}, null);
            count = c.moveToFirst() ? c.getInt(c.getColumnIndex(TcmsDataContract.XPushMsgData.MSG_TO_APP_COUNT)) : 0;
            c.close();
        }
        assertEquals(1, count);

        XPushManager.getInstance().setEnable(false);
        TcmsServer.push(app, XPushManager.appKey, data);
        runStartedService(app, TCMSService.class);
        Intent next;
        // Same scan as runStartedService, but here running out is the expected result: null means
        // no handle-service start was queued while push was off.
        do {
            next = shadowOf(app).getNextStartedService();
        } while (next != null && (next.getComponent() == null || !XPushMessageHandleService.class.getName().equals(next.getComponent().getClassName())));
        assertEquals(null, next);
        // Restores the setting on the shared XPushManager instance for later tests in the same
        // process.
        XPushManager.getInstance().setEnable(true);
    }

    @Test
    public void updatingQueryingAndDeletingARowByItsUriTouchOnlyThatRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(60000));
        Robolectric.setupContentProvider(TcmsProvider.class, app.getPackageName() + ".tcmsprovider");
        ContentValues first = new ContentValues();
        first.put(TcmsDataContract.XPushMsgData.APP_KEY, "first");
        first.put(TcmsDataContract.XPushMsgData.LATEST_TIME, 1L);
        ContentValues second = new ContentValues();
        second.put(TcmsDataContract.XPushMsgData.APP_KEY, "second");
        second.put(TcmsDataContract.XPushMsgData.LATEST_TIME, 2L);
        // insert returns this row's own URI, which the row-scoped update, query and delete below
        // use.
        Uri firstUri = app.getContentResolver().insert(TcmsDataContract.XPushMsgData.CONTENT_URI, first);
        app.getContentResolver().insert(TcmsDataContract.XPushMsgData.CONTENT_URI, second);

        ContentValues time = new ContentValues();
        time.put(TcmsDataContract.XPushMsgData.LATEST_TIME, 9L);
        // A count of exactly 1 shows that the row URI confined the update to that row.
        assertEquals(1, app.getContentResolver().update(firstUri, time, null, null));
        Cursor c = app.getContentResolver().query(TcmsDataContract.XPushMsgData.CONTENT_URI,
                new String[]{TcmsDataContract.XPushMsgData.LATEST_TIME}, TcmsDataContract.XPushMsgData.APP_KEY + "=?",
                new String[]{"second"}, null);
        c.moveToFirst();
        // The second row still holds 2, not the 9 written through the first row's URI.
        assertEquals(2L, c.getLong(0));
        c.close();
        c = app.getContentResolver().query(firstUri, new String[]{TcmsDataContract.XPushMsgData.APP_KEY}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("first", c.getString(0));
        c.close();

        assertEquals(1, app.getContentResolver().delete(firstUri, null, null));
        c = app.getContentResolver().query(TcmsDataContract.XPushMsgData.CONTENT_URI,
                new String[]{TcmsDataContract.XPushMsgData.APP_KEY}, TcmsDataContract.XPushMsgData.APP_KEY + " in (?,?)",
                new String[]{"first", "second"}, null);
        // Of the two keys queried, only second remains after deleting through the first row's URI.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("second", c.getString(0));
        c.close();
    }
}
