/*
 * Checks ResultActivity on two kinds of result extras. With sso_result set to success and the
 * account fields nick and userId stored in the Login.PREF_ACCOUNT preferences, the activity shows
 * a progress text on create. Once the looper runs, it finishes and a local SUCCESS broadcast is
 * heard. With error_code 504 it shows a cancellation toast and finishes.
 */
package com.briretec.bbclient.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.taobao.login4android.Login;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SSO login result screen: it signs in with the authorising app's answer and closes on the login broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Runs the full lifecycle and drains the looper, for cases that are checked only after
     * everything has settled.
     */
    private static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void successfulAuthorisationSignsInAndCloses() {
        // commit writes synchronously, so the account values are in place before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "药店甲").putString("userId", "2001").commit();
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("com.ali.user.sdk.login.SUCCESS"));
        // Only create runs here and the looper is not idled yet, so the progress text and the
        // not-finishing state can be checked before the posted login work runs.
        Activity activity = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("sso_result", "success")).create().get();
        assertEquals("正在登录...", ((TextView) activity.findViewById(R.id.start_date)).getText().toString());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The receiver's filter admits only the SUCCESS action, so the last entry must be that
        // action; an empty list would throw here instead.
        assertEquals("com.ali.user.sdk.login.SUCCESS", heard.get(heard.size() - 1));
    }

    @Test
    public void cancelledAuthorisationSaysSoAndCloses() {
        Activity activity = start(new Intent().putExtra("error_code", 504));
        assertEquals("手淘授权取消", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
