/*
 * Checks that the push channel's user binding follows the login state, and that channel data for
 * the log service reaches the log command parser. The test class subscribes itself to the default
 * EventBus to collect ACCSEvent posts while a login runs. The run helper advances the main looper
 * in half-second steps with short real sleeps, so that work from other threads can arrive in
 * between. Both tests first wait for JKStartupManager to finish.
 */
package com.taobao.selvodor.accs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.accs.ACCSManager;
import com.taobao.alijk.service.DebugLogAccsService;
import com.taobao.login4android.Login;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.tao.log.TLogCommandPareser;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push channel: the user is bound on login and unbound on logout; channel data reaches the log service. */
@RunWith(RobolectricTestRunner.class)
public class AccsBinderTest {
    /**
     * Filled only while this test is registered on the EventBus, in arrival order.
     */
    private final List<ACCSEvent> mEvents = new ArrayList<ACCSEvent>();

    /**
     * Greenrobot EventBus finds subscriber methods by the name onEvent, so this must stay public
     * and keep its name.
     */
    public void onEvent(ACCSEvent event) {
        mEvents.add(event);
    }

    /**
     * Each step advances the looper clock by 500 ms, so 2 * seconds steps give that many seconds
     * of looper time. For example, run(3) is 6 steps: 3 s on the looper and about 120 ms of real
     * sleep.
     */
    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < 2 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    @Test
    public void bindsUserOnLoginAndUnbindsOnLogout() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(20000));
        run(3);
        // No user is bound before anyone logs in.
        assertNull(ACCSManager.getBoundUserId());
        EventBus.getDefault().register(this);
        // Seeds the account preferences with the nick and user id that the bind is expected to
        // carry.
        app.getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "康源药房").putString("userId", "2088001").commit();
        Login.login(false);
        run(3);
        EventBus.getDefault().unregister(this);
        // Exactly one ACCSEvent, with code 0, is expected from the login.
        assertEquals(1, mEvents.size());
        assertEquals(0, mEvents.get(0).getCode());
        assertEquals("2088001", ACCSManager.getBoundUserId());

        // After logout, one second of looper time must be enough for the unbind.
        Login.logout(app);
        run(1);
        assertNull(ACCSManager.getBoundUserId());
    }

    @Test
    public void channelDataReachesLogCommandParser() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(20000));
        run(1);
        ACCSManager.receiveData(app, AccsBinder.MOTU_TLOG_SERVICE_ID, "d1", "{\"command\":\"upload\"}".getBytes("UTF-8"));
        Intent started = shadowOf(app).getNextStartedService();
        // Skips other started services until the log service's intent; a null intent ends the
        // loop.
        while (started != null && (started.getComponent() == null || !DebugLogAccsService.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedService();
        }
        // Robolectric records started services without running them, so the service is created and
        // given the intent by hand.
        Robolectric.buildService(DebugLogAccsService.class, started).create().startCommand(0, 1);
        assertTrue(TLogCommandPareser.getCommands().contains("{\"command\":\"upload\"}"));
    }
}
