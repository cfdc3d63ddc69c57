/*
 * Drives the account login and bind screens in Robolectric. Each test starts the activity from an
 * intent carrying a login param, idles the main looper so the fragment transaction commits, then
 * finds the fragment by tag and checks its state. The first test goes on through the help button
 * and the switch to the other account form. The second registers a local receiver first, then
 * sends the home-key broadcast and expects the bind screen to close and announce it once.
 */
package com.ali.user.mobile.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.webview.WebViewActivity;
import com.briretec.bbclient.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayUserLoginFragmentTest {

    @Test
    public void loginFormReadsItsParamAndOpensHelpAndTheOtherAccountForm() {
        // The param travels as a JSON string here; the form's business object reads the account
        // and the register flag from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class)
                .putExtra("key_loginParam", "{\"loginAccount\":\"buyer01\",\"isFromRegister\":true}")
                .putExtra("ut_from_register", true);
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        // Fragments are added through posted transactions, so the tag lookup below would return
        // null before this idle.
        shadowOf(Looper.getMainLooper()).idle();
        AlipayUserLoginFragment form = (AlipayUserLoginFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("aliuser_alipay_login");
        assertEquals("buyer01", form.mLoginBusiness.registAccount);
        assertTrue(form.mLoginBusiness.isFromRegist);
        // The login window must carry FLAG_SECURE.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        ((TextView) activity.findViewById(R.id.userAccountInput)).setText("buyer 01");
        // The help link is built from the account typed into the input, not the one in the param.
        activity.findViewById(R.id.aliuser_title_bar_right_button).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The space is percent-encoded: typing buyer 01 must end the URL with
        // bizUserName=buyer%2001. The URL itself is the failure message.
        assertTrue(help.getStringExtra("UrlKey"), help.getStringExtra("UrlKey").endsWith("&bizUserName=buyer%2001"));

        activity.findViewById(R.id.switchLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("aliuser_taobao_login"));
        // The other account form replaces the login form rather than showing over it.
        assertFalse(form.isVisible());
    }

    @Test
    public void bindScreenShowsTheAccountAndHomeKeyClosesItAndBroadcasts() {
        final List<Intent> paused = new ArrayList<Intent>();
        // Registered on the local broadcast manager, so only local broadcasts on the PAUSE action
        // are counted.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paused.add(intent);
            }
        }, new IntentFilter("com.ali.user.sdk.meizu.PAUSE"));
        // Here the param goes in as a LoginParam object instead of JSON.
        LoginParam param = new LoginParam();
        param.loginAccount = "buyer01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class)
                .putExtra("aliusersdk_taobaoNick", "buyer01")
                .putExtra("key_loginParam", param);
        BindActivity activity = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TaobaoBindFragment bind = (TaobaoBindFragment) activity.getSupportFragmentManager().findFragmentByTag("aliuser_taobao_bind");
        assertEquals("buyer01", ((TextView) bind.getView()).getText().toString());
        // The bind fragment gets the param in its arguments as a string that still holds the
        // account.
        assertTrue(bind.getArguments().getString("key_loginParam").contains("buyer01"));

        // Sent as a global broadcast carrying reason homekey; the bind screen must react to it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Exactly one pause broadcast is expected: none, or a duplicate, fails.
        assertEquals(1, paused.size());
    }
}
