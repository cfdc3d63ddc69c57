/*
 * Covers the IM side of a signed-in buyer: IM logs in after the app login, and logs in again when
 * a seller's chat is opened while signed out. It also checks how the seller's messages feed unread
 * counts, notifications and the message entry's list. The IM helper is process-wide, so each test
 * starts by logging out any IM account left from an earlier test and then drives logins through
 * the app's own login. Everything runs on the main looper in 300 ms steps; waits that also depend
 * on other threads add real sleeps.
 */
package com.taobao.selvodor.im.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.server.ImServer;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.mobileim.ui.WxConversationActivity;
import com.briretec.bbclient.android.R;
import com.taobao.alijk.im.helper.ConversationClickHelper;
import com.taobao.alijk.im.views.MessageEnterView;
import com.taobao.login4android.Login;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.selvodor.push.BasePushParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.server.LocalMtopServer;

/** IM login after the app's login, opening a seller's chat, unread counts, the message entry's list and chat notifications. */
@RunWith(RobolectricTestRunner.class)
public class ImHelperTest {
    /**
     * The seller account every test chats with; it is always addressed together with the qianniu
     * app key.
     */
    static final String SELLER = "康源医药";

    /** Starts the app, signs nick in and waits until both IM accounts are logged in. */
    public static Application signIn(String nick) throws Exception {
        // Public so other test classes can reach a signed-in state the same way.
        Application app = start();
        login(nick);
        return app;
    }

    /** Waits for the startup chain and logs out an earlier test's IM account (the IM helper is process-wide). */
    static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Startup must have finished before any IM call, or the helper is not ready.
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(60000));
        ImLoginHelper.getInstance().loginOut(null);
        idle();
        return app;
    }

    static void login(String nick) {
        // The account preferences are written before Login.login so that it picks up this nick and
        // user id.
        RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", nick).putString("userId", "2001").commit();
        Login.login(false);
        // Polls up to 50 times, 15 s of looper time, until the Ww account is logged in as this
        // nick.
        for (int i = 0; i < 50 && !loggedIn(nick); i++) {
            idle();
        }
    }

    private static boolean loggedIn(String nick) {
        ImLoginHelper helper = ImLoginHelper.getInstance();
        // Checking the login user id as well keeps a still-logged-in account from an earlier test
        // from passing.
        return helper.isWwLogin() && nick.equals(helper.getIMKitWw().getIMCore().getLoginUserId());
    }

    public static void idle() {
        // Advances the main looper's clock by 300 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void imLogsInAfterAppLoginRetryingAStaleTokenAndLogoutClears() throws Exception {
        start();
        Application app = GlobalConfig.getApplication(); // where the IM helper keeps its token
        // A stale token is seeded so that the first IM login fails and the helper has to retry.
        app.getSharedPreferences("Wx_share", Context.MODE_PRIVATE).edit().putString("Wx_token", "stale").commit();
        final List<Integer> states = new ArrayList<>();
        // Records each IM login status broadcast so that both login and logout can be checked.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra(ImManager.BUNDLE_LOGIN_STATUS, 0));
            }
        }, new IntentFilter(ImManager.ACTION_IM_LOGIN_STATUS));

        login("药店甲");
        assertTrue(ImLoginHelper.getInstance().isOpenImLogin());
        assertTrue(ImLoginHelper.getInstance().isWwLogin());
        String token = app.getSharedPreferences("Wx_share", Context.MODE_PRIVATE).getString("Wx_token", null);
        // After the retry, the stored token is the one the IM core actually logged in with.
        assertEquals(ImLoginHelper.getInstance().getIMKit().getIMCore().getLoginToken(), token);
        assertTrue(states.contains(1));

        // Logging out must clear the stored token and broadcast status 2 last.
        ImManager.getInstance().loginOutIm(null);
        idle();
        assertFalse(ImLoginHelper.getInstance().isOpenImLogin());
        assertNull(app.getSharedPreferences("Wx_share", Context.MODE_PRIVATE).getString("Wx_token", null));
        assertEquals(2, (int) states.get(states.size() - 1));
    }

    @Test
    public void sellerChatOpensAfterLoggingInAgainAndInputFollowsServiceStatus() throws Exception {
        signIn("药店乙");
        // IM is logged out after the app login so that opening the chat has to log IM in again.
        ImManager.getInstance().loginOutIm(null);
        idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenConversationHelper.getInstance().openWwConversation(activity, SELLER);
        // Waits at most 10 steps for the Ww login that opening the conversation starts.
        for (int i = 0; i < 10 && ImLoginHelper.getInstance().isWwLogin() == false; i++) {
            idle();
        }
        // One more step lets the chat activity start once login has finished.
        idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
        assertEquals(SELLER, chat.getStringExtra(YWIMKit.EXTRA_TARGET_USER_ID));
        assertEquals(ImLoginHelper.APP_KEY_WW_QIANNIU, chat.getStringExtra(YWIMKit.EXTRA_TARGET_APP_KEY));

        // Input is on only while an order with the seller is in service.
        LocalMtopServer.getInstance().data().table("orders").put(new JSONObject()
                .put("buyerNick", "药店乙").put("sellerNick", SELLER).put("orderStatus", 2));
        ConversationClickHelper.getInstance().setContext(activity);
        // The conversation is created if it does not exist, so the status request works on a fresh
        // account.
        ConversationClickHelper.getInstance().requestServiceStatus(ImLoginHelper.getInstance().getIMKitWw()
                .getConversationService().createConversationIfNotExist(SELLER, ImLoginHelper.APP_KEY_WW_QIANNIU), false);
        // The status answer arrives off the main thread, so each looper step is paired with a real
        // 50 ms sleep; up to 100 rounds.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(WxChattingActvity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(OpenConversationHelper.getInstance().isCanInput);
    }

    @Test
    public void sellerMessageCountsUnreadAndPostsANotificationThatOpensTheChat() throws Exception {
        Application app = signIn("药店丙");
        MessageEnterView enter = new MessageEnterView(app);
        TextView count = (TextView) enter.findViewById(R.id.message_enter_count);
        // With nothing unread, the badge starts hidden.
        assertEquals(View.GONE, count.getVisibility());

        // A message from the seller to this buyer should count as one unread and update the badge.
        ImServer.sendFrom(SELLER, ImLoginHelper.APP_KEY_WW_QIANNIU, "药店丙", ImLoginHelper.APP_KEY_WW, "您好，已发货");
        idle();
        assertEquals(1, ConversationHelper.getInstance().getTotalUnreadCountIncludeWw());
        assertEquals("1", count.getText().toString());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification should be posted, carrying the message text.
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(shadowOf(shown.get(0)).getContentText().toString().contains("您好，已发货"));
        // The content intent wraps the chat intent under BUNDLE_INTENT; tapping it should open the
        // seller's chat.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent().getParcelableExtra(BasePushParser.BUNDLE_INTENT);
        assertEquals(WxChattingActvity.class.getName(), open.getComponent().getClassName());
        assertEquals(SELLER, open.getStringExtra(YWIMKit.EXTRA_TARGET_USER_ID));

        // Marking the conversation read brings the total to zero and hides the badge again.
        ConversationHelper.getInstance().markReaded(SELLER, ImLoginHelper.APP_KEY_WW_QIANNIU);
        idle();
        assertEquals(0, ConversationHelper.getInstance().getTotalUnreadCountIncludeWw());
        assertEquals(View.GONE, count.getVisibility());
        enter.destroy();
    }

    @Test
    public void messageEntryOpensTheListOfTheSellerChatItCounts() throws Exception {
        signIn("药店癸");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageEnterView enter = new MessageEnterView(activity);
        ImServer.sendFrom(SELLER, ImLoginHelper.APP_KEY_WW_QIANNIU, "药店癸", ImLoginHelper.APP_KEY_WW, "明天到货");
        idle();
        // Clicking the entry starts the conversation list; the test builds that activity from the
        // started intent.
        enter.performClick();
        WxConversationActivity list = Robolectric.buildActivity(WxConversationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The list fragment should hold a single row, the seller's conversation, showing the last
        // message.
        ListView rows = ((ListFragment) list.getSupportFragmentManager().findFragmentById(R.id.im_conversation_container)).getListView();
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getItem(0).toString().contains("明天到货"));
        enter.destroy();
    }
}
