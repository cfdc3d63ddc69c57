/*
 * Checks that a merchant scheme link reaches the paying trade. open resolves a VIEW intent through
 * the package manager, expects the scheme activity to match, starts it, then polls until a
 * broadcast arrives. The test listens for the template-callback action through a local broadcast
 * receiver. When synch names a registered trade it expects one broadcast carrying the bankResult
 * query parameter; for an unknown id it expects none.
 */
package com.alipay.android.app.flybird.ui.scheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlybirdSchemeActivityTest {
    private final List<Intent> notified = new ArrayList<Intent>();

    /**
     * Polls up to 200 times, sleeping 20 ms and idling the main looper each round, so the wait is
     * roughly 4 s at most. It ends early as soon as a broadcast is recorded.
     */
    private void open(String url) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The manifest's intent filter picks the activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(FlybirdSchemeActivity.class.getName(), info.activityInfo.name);
        // Setting the resolved class explicitly lets buildActivity start exactly that component.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Robolectric.buildActivity(FlybirdSchemeActivity.class, intent).setup();
        // The action is handed over on a worker thread.
        for (int i = 0; i < 200 && notified.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void merchantSchemeReachesThePayingTradeAsANotifyAction() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TradeManager.getInstance().addTrade(new Trade(1401, "biz_type=\"pay\""));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notified.add(intent);
            }
        }, new IntentFilter("com.alipaysdk.broadcast.NOTIFY_TPL_CALLBACK"));

        // synch carries the biz id 1401 registered above, and bankResult is expected back as an
        // extra of the same name.
        open("alipay://merchantpay/loc/notifytpl?synch=1401&bankResult=ok");
        assertEquals(1, notified.size());
        assertEquals("ok", notified.get(0).getStringExtra("bankResult"));

        // A trade that is not paying gets nothing.
        notified.clear();
        // No trade has id 1499, so open waits out its full polling time and nothing is received.
        open("alipay://merchantpay/loc/notifytpl?synch=1499&bankResult=ok");
        assertEquals(0, notified.size());
    }
}
