/*
 * Checks binding a push token to the stored login account. With a nick and user id saved, the
 * token is stored under its own key with a value that starts with the user id and a colon. With no
 * account, a failure broadcast is sent and nothing is stored. The bind helper registers for the
 * failure broadcast, starts the bind from a real activity and polls until one outcome appears.
 */
package com.ali.user.mobile.login.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.login.param.LoginParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginAndBindBusinessTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver that bind registers; a non-empty list ends the polling early.
     */
    private final List<Intent> failed = new ArrayList<Intent>();

    private void bind(String pushToken) throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed.add(intent);
            }
        }, new IntentFilter("com.ali.user.sdk.login.FAIL"));
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        LoginParam param = new LoginParam();
        param.loginAccount = "buyer01";
        new LoginAndBindBusiness(activity, null).bind(param, pushToken);
        // The login type must already be set when bind returns, before any asynchronous work
        // finishes.
        assertEquals("taobao", param.loginType);
        SharedPreferences bound = app.getSharedPreferences("aliuser_bind_account", 0);
        // Polls up to 100 times with 20 ms sleeps, about 2 s, and idles the main looper each time
        // so posted work and broadcasts are delivered.
        for (int i = 0; i < 100 && failed.isEmpty() && !bound.contains(pushToken); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bindWithTheLocalAccountStoresTheBoundToken() throws Exception {
        // commit writes synchronously, so the account is stored before bind reads it.
        app.getSharedPreferences("login_account", 0).edit().putString("nick", "buyer01").putString("userId", "2200001").commit();
        bind("push-1");
        String token = app.getSharedPreferences("aliuser_bind_account", 0).getString("push-1", null);
        assertTrue(token, token.startsWith("2200001:"));
        assertEquals(0, failed.size());
    }

    @Test
    public void bindWithoutAnAccountBroadcastsFailureAndStoresNothing() throws Exception {
        app.getSharedPreferences("login_account", 0).edit().clear().commit();
        bind("push-2");
        assertEquals(1, failed.size());
        assertNull(app.getSharedPreferences("aliuser_bind_account", 0).getString("push-2", null));
    }
}
