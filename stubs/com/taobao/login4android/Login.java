/*
 * Stand-in for the sign-in SDK's entry point: a local account named by a setting, no network.
 * The account is read from the app's SharedPreferences "login_account" (keys "nick", "userId",
 * optional "headPicLink"), else from the system properties "login.nick" / "login.userId".
 * login(...) with an account opens a session (sid, ecode, one-time token), keeps it in
 * SharedPreferences "login_session" and posts NOTIFY_LOGIN_SUCCESS; without an account it posts
 * NOTIFY_LOGIN_FAILED. logout(...) drops the session and posts NOTIFY_LOGOUT. A session counts
 * only while its nick is still the configured account, so without one nothing reads as logged in.
 * An account named by the system properties (the start command's -Dlogin.*) is signed in at init.
 */
package com.taobao.login4android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.location.LocationProvider;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.login.InternalTokenCallback;

import java.util.UUID;

public class Login {
    public static final String PREF_ACCOUNT = "login_account";
    public static final String PREF_SESSION = "login_session";

    private static Context sContext;
    private static LocationProvider sLocationProvider;
    private static String sOneTimeToken;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context, String ttid, String version, LoginEnvType env, DefaultTaobaoAppProvider provider) {
        sContext = context.getApplicationContext();
        provider.ttid = ttid;
        DataProviderFactory.setDataProvider(sContext, provider);
        // An account named on the command line (-Dlogin.nick, -Dlogin.userId) starts signed in.
        String[] account = account();
        if (account != null && System.getProperty("login.userId") != null && !checkSessionValid()) {
            openSession(account);
        }
    }

    public static void setLocationProvider(LocationProvider provider) {
        sLocationProvider = provider;
    }

    /** showUI asks for the login page; the stand-in has none, so both forms work alike. */
    public static void login(final boolean showUI) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                String[] account = account();
                if (account == null) {
                    send(LoginAction.NOTIFY_LOGIN_FAILED, "com.ali.user.sdk.login.FAIL");
                    return;
                }
                if (!checkSessionValid()) {
                    openSession(account);
                }
                sOneTimeToken = newToken();
                send(LoginAction.NOTIFY_LOGIN_SUCCESS, "com.ali.user.sdk.login.SUCCESS");
            }
        });
    }

    private static void openSession(String[] account) {
        session().edit().putString("nick", account[0]).putString("userId", account[1])
                .putString("headPicLink", account[2])
                .putString("sid", UUID.randomUUID().toString().replace("-", ""))
                .putString("ecode", UUID.randomUUID().toString().replace("-", "")).commit();
    }

    public static void logout(Context context) {
        sOneTimeToken = null;
        session().edit().clear().commit();
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                send(LoginAction.NOTIFY_LOGOUT, null);
            }
        });
    }

    public static boolean checkSessionValid() {
        String[] account = account();
        SharedPreferences sp = session();
        return account != null && account[0].equals(sp.getString("nick", null))
                && !TextUtils.isEmpty(sp.getString("sid", null));
    }

    public static String getSid() {
        return get("sid");
    }

    public static String getNick() {
        return get("nick");
    }

    public static String getUserName() {
        return get("nick");
    }

    public static String getUserId() {
        return get("userId");
    }

    public static String getEcode() {
        return get("ecode");
    }

    public static String getHeadPicLink() {
        return get("headPicLink");
    }

    public static String getOneTimeToken() {
        return checkSessionValid() ? sOneTimeToken : null;
    }

    public static void setOneTimeToken(String token) {
        sOneTimeToken = token;
    }

    /** Issues a fresh one-time token for the session; it is then also what getOneTimeToken answers. */
    public static void applyToken(final InternalTokenCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!checkSessionValid()) {
                    callback.onFail("-1", "not logged in");
                    return;
                }
                sOneTimeToken = newToken();
                callback.onSucess(sOneTimeToken);
            }
        });
    }

    private static String get(String key) {
        return checkSessionValid() ? session().getString(key, null) : null;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** {nick, userId, headPicLink} of the configured account, or null. */
    private static String[] account() {
        SharedPreferences sp = context().getSharedPreferences(PREF_ACCOUNT, Context.MODE_PRIVATE);
        String nick = sp.getString("nick", System.getProperty("login.nick"));
        String userId = sp.getString("userId", System.getProperty("login.userId"));
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(userId)) {
            return null;
        }
        return new String[]{nick, userId, sp.getString("headPicLink", null)};
    }

    private static SharedPreferences session() {
        return context().getSharedPreferences(PREF_SESSION, Context.MODE_PRIVATE);
    }

    private static Context context() {
        // The application that ActivityThread holds now (a host may make a new one), else the one init gave.
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            // fall back to init's
        }
        if (sContext == null) {
            throw new IllegalStateException("Login used before init");
        }
        return sContext;
    }

    private static void send(LoginAction action, String sdkAction) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context());
        manager.sendBroadcast(new Intent(action.name()));
        if (sdkAction != null) {
            manager.sendBroadcast(new Intent(sdkAction));
        }
    }
}
