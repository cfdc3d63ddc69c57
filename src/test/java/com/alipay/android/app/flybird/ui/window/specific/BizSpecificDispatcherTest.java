/*
 * Checks how BizSpecificDispatcher decides, per trade, whether to show a dedicated loading
 * activity, and how a dismiss reaches that activity. A trade whose order string carries
 * bizSpecific gets its loading activity started from the host, while a plain pay trade is refused
 * with false. The two tests cover a dismiss that arrives after the loading activity exists and one
 * that arrives before it; in both cases the activity ends up finishing.
 */
package com.alipay.android.app.flybird.ui.window.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.window.specific.samsungpay.SamsungPaySpecificActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizSpecificDispatcherTest {

    @Test
    public void samsungPayTradeShowsItsLoadingScreenUntilDismissed() {
        TradeManager.getInstance().addTrade(new Trade(1701, "bizSpecific=\"samsungPay\""));
        TradeManager.getInstance().addTrade(new Trade(1702, "biz_type=\"pay\""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Trade 1702 has no bizSpecific key, so false comes back and nothing is started; the next
        // started activity read below therefore belongs to 1701.
        assertFalse(BizSpecificDispatcher.getInstance().tryShowSpecificLoading(host, 1702));
        assertTrue(BizSpecificDispatcher.getInstance().tryShowSpecificLoading(host, 1701));
        // The start may be posted, so the looper is idled before the host's next started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SamsungPaySpecificActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric does not launch started intents by itself, so the test builds the loading
        // activity from the captured intent.
        SamsungPaySpecificActivity loading = Robolectric.buildActivity(SamsungPaySpecificActivity.class, started).setup().get();
        assertTrue(BizSpecificDispatcher.getInstance().tryDismissSpecificLoading(1701));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isFinishing());
    }

    @Test
    public void loadingScreenClosesWhenDismissedBeforeItHasStarted() {
        TradeManager.getInstance().addTrade(new Trade(1703, "bizSpecific=\"samsungPay\""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(BizSpecificDispatcher.getInstance().tryShowSpecificLoading(host, 1703));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();

        // The trade answers before the loading screen has been created.
        assertTrue(BizSpecificDispatcher.getInstance().tryDismissSpecificLoading(1703));
        // The activity is built only after the dismiss returned true, and the test still expects
        // it to finish, so a dismiss that comes first must take effect once the screen is set up.
        SamsungPaySpecificActivity loading = Robolectric.buildActivity(SamsungPaySpecificActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isFinishing());
    }
}
