/*
 * Walks the app start: it waits for startup to finish, then opens the splash twice to see it route
 * first to the guide and then to the login page. After that it signs in from the login page and
 * expects the home page. splashTo builds a fresh splash and lets StartApp.settle return the intent
 * it starts. The splash calls share app state, so their order matters.
 */
package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briretec.bbclient.android.R;
import com.briretec.bbclient.android.StartApp;
import com.taobao.login4android.Login;
import com.taobao.selvodor.init.JKStartupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: startup finishes, the splash routes to the guide once and to the login page after, signing in reaches the home page. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private static Intent splashTo() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return StartApp.settle(splash);
    }

    @Test
    public void splashRoutesToGuideOnceThenLoginAndSignInReachesHome() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // waitUntilFinish returns true only if startup ends within the 60000 ms limit.
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(60000));

        assertEquals(GuideActivity.class.getName(), splashTo().getComponent().getClassName());
        // The second splash no longer goes to the guide, so the guide is shown only once.
        Intent next = splashTo();
        assertEquals(LoginSelectActivity.class.getName(), next.getComponent().getClassName());

        // A stored account, nick and userId, is written before the login click, since the account
        // login button is expected to sign in with it.
        app.getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "药店甲").putString("userId", "2001").commit();
        Activity login = Robolectric.buildActivity(LoginSelectActivity.class, next).setup().get();
        login.findViewById(R.id.ali_user_guide_account_login_btn).performClick();
        Intent home = StartApp.settle(login);
        assertEquals("com.taobao.selvodor.activity.PortalActivity", home.getComponent().getClassName());
    }
}
