/*
 * Robolectric tests that push a message through the push channel, check the notification it
 * yields, then fire that notification's intents. `receive` waits for startup and hands the body to
 * `TaobaoRegister`. It then finds and runs the started `TaobaoIntentService` and polls
 * `NotificationManager` until exactly one notification appears. The tests send its content or
 * delete intent and check two things: the click or dismiss report that `TaobaoRegister` keeps, and
 * the activity started from the url carried in `exts`. The vendor-channel test skips the
 * notification and starts `ThirdPartyNotifyClickActivity` directly with the body as an extra.
 */
package com.taobao.selvodor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.citic21.user.TaobaoIntentService;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.selvodor.push.agoo.ThirdPartyNotifyClickActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: a message handed to the push channel becomes a notification; its click opens the carried page. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationHelperTest {

    /**
     * Returns the single notification produced by a message with id "m1" and task "t1". Those two
     * ids reappear in the click and dismiss reports the tests check.
     */
    private static Notification receive(Application app, String body) throws Exception {
        // Startup must finish within 20000 ms before a message is received, or the test fails
        // here.
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(20000));
        // Runs the work that startup posted to the main looper, so the push channel is ready.
        shadowOf(Looper.getMainLooper()).idle();
        TaobaoRegister.receiveMessage(app, "m1", "t1", body);
        Intent started = shadowOf(app).getNextStartedService();
        // Skips every started service that does not target `TaobaoIntentService`. If none is left,
        // `started` ends as null.
        while (started != null && (started.getComponent() == null || !TaobaoIntentService.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedService();
        }
        // Creating the service and calling `startCommand` with startId 1 runs the message handling
        // on the test thread.
        Robolectric.buildService(TaobaoIntentService.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // The notification may be posted from another thread, so this polls up to 500 times 20 ms,
        // about 10 s, and stops as soon as one is shown.
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            shown = shadowOf(nm).getAllNotifications();
        }
        // Exactly one notification is expected, so a duplicate post fails here.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void pushBecomesNotificationAndClickOpensCarriedPage() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // `exts` is a JSON string nested inside the JSON body, hence the double escaping. The
        // query `orderId=7001` of its url is expected to reach the opened page as a string extra.
        Notification n = receive(app, "{\"title\":\"到货提醒\",\"text\":\"感冒灵颗粒已到货\",\"exts\":"
                + "\"{\\\"url\\\":\\\"alihealthb2b://page.alihealthb2b/orderDetail?orderId=7001\\\"}\"}");
        assertEquals("到货提醒", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("感冒灵颗粒已到货", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the content intent plays the user's tap. Idling the main looper lets the click
        // handling run before the checks.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is reported with the message id and task id given in `receive`.
        assertTrue(TaobaoRegister.getReports().contains("click m1 t1"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.OrderDetailActivity", opened.getComponent().getClassName());
        assertEquals("7001", opened.getStringExtra("orderId"));
    }

    @Test
    public void dismissIsReported() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Notification n = receive(app, "{\"title\":\"订单消息\",\"text\":\"订单已发货\"}");
        // Sending the delete intent plays a swipe-away, which is expected to be reported as
        // "dismiss m1 t1".
        n.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TaobaoRegister.getReports().contains("dismiss m1 t1"));
    }

    @Test
    public void vendorChannelClickOpensCarriedPage() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(20000));
        // Vendor channels deliver the tapped message's body in the "body" extra, with no
        // notification shown by this app.
        Intent click = new Intent(app, ThirdPartyNotifyClickActivity.class).putExtra("body", "{\"title\":\"订单消息\","
                + "\"exts\":\"{\\\"url\\\":\\\"alihealthb2b://page.alihealthb2b/orderDetail?orderId=7002\\\"}\"}");
        Robolectric.buildActivity(ThirdPartyNotifyClickActivity.class, click).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.OrderDetailActivity", opened.getComponent().getClassName());
        assertEquals("7002", opened.getStringExtra("orderId"));
    }

    @Test
    public void pushWithNumericParamIsShownAndParamReachesPage() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // `params` adds a numeric value, count 2. The page is expected to receive it as the string
        // "2" beside the url's own query.
        Notification n = receive(app, "{\"title\":\"到货提醒\",\"text\":\"感冒灵颗粒已到货\",\"exts\":"
                + "\"{\\\"url\\\":\\\"alihealthb2b://page.alihealthb2b/orderDetail?orderId=7003\\\",\\\"params\\\":{\\\"count\\\":2}}\"}");
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.OrderDetailActivity", opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("count"));
    }
}
