/*
 * Checks the engine that PhonecashierMspEngine hands out, which is expected to be an MspSdkEngine.
 * The first test has it open an https URI and then queries its answers for the host: a stable
 * non-empty token, the application's own resources and package name, and a logged-out status. The
 * second test sends a verify-id start through it and reads what reaches an overriding listener.
 */
package com.alipay.android.app.pay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.plugin.IMspEngine;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MspSdkEngineTest {

    @Test
    public void engineOpensUrisAndAnswersTheHostsQuestions() {
        Application app = RuntimeEnvironment.getApplication();
        IMspEngine engine = PhonecashierMspEngine.getMspUtils();
        assertTrue(engine instanceof MspSdkEngine);

        // processUri returns 0 and starts an ACTION_VIEW intent for the URI; starting an activity
        // from an application context needs FLAG_ACTIVITY_NEW_TASK, which the flag check confirms
        // is set.
        assertEquals(0, engine.processUri(Uri.parse("https://help.example/guide.htm")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://help.example/guide.htm", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        String token = engine.getApdidToken(app);
        assertFalse(token.isEmpty());
        // The second call must return the same value, so the token stays stable between calls.
        assertEquals(token, engine.getApdidToken(app));
        // Even with null passed in, the result must be the application's own Resources object,
        // compared by identity.
        assertSame(app.getResources(), engine.getResources(null));
        assertEquals(app.getPackageName(), engine.getPackageName(app));
        assertFalse(engine.checkLoginStatus());
    }

    @Test
    public void verificationResultReachesTheListenerWithTheNoExitFlag() {
        TradeManager.getInstance().addTrade(new Trade(1501, "biz_type=\"pay\""));
        // The array lets the anonymous listener hand results back to the test: index 0 holds the
        // code and index 1 holds the notExit flag as text.
        final String[] got = new String[2];
        FlybirdEventListener listener = new FlybirdEventListener(FlyBirdTradeUiManager.getInstance().getWindowManager(1501)) {
            @Override
            public void onVerifyidEnd(int bizId, String actionData, String result, String code, boolean notExit) {
                got[0] = code;
                got[1] = String.valueOf(notExit);
            }
        };
        // The action JSON sets notExitAfterVid to true, which is expected to arrive as notExit
        // with code 2002; the asserts follow without idling the looper, so the callback must
        // happen during this call.
        PhonecashierMspEngine.getMspUtils().unifiedStartByVerifyId(1501, "vid-1", "{}", "{\"notExitAfterVid\":true}", listener);
        assertEquals("2002", got[0]);
        assertEquals("true", got[1]);
    }
}
