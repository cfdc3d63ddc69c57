/*
 * Holds one lazily created instance per process and forwards each login and session call to
 * LoginAutoImpl, looked up with the application context, so callers need no Context except for
 * setWeedOut. Only login and autologin are synchronized, so those two never run at the same time
 * through this object, while the getters and setters are not locked. setWeedOut adds local cleanup
 * and a logout broadcast on top of the forwarded call. The class is package-private, so only code
 * in this package can reach it.
 */
package com.taobao.mobile.dipei.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.storage.UnsignedCountStorage;

class Login {

    private static Login login;

    /**
     * Static synchronization makes concurrent first callers share a single instance instead of
     * each creating one.
     */
    public static synchronized Login getInstance() {
        if (login == null) {
            login = new Login();
        }
        return login;
    }

    /**
     * Locks on the Login instance, so a login and an autologin started through here run one after
     * the other; the returned string is LoginAutoImpl's unchanged.
     */
    protected synchronized String login(final Handler handler) {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .login(handler);
    }
    protected synchronized String autologin(final Handler handler) {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .autologin(handler);
    }

    protected String getOldNick() {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getOldNick();
    }

    protected String getHeadUrl() {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getHeadUrl();
    }

    protected String getSid() {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getSid();
    }
    protected void setSid(String mysid) {
        LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .setSid(mysid);
    }

    protected String getNick() {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getNick();
    }

    protected String getUserName() {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getUserName();
    }

    protected String getUserId() {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getUserId();
    }

    protected void setUserId(String userid) {
        LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .setUserId(userid);
    }

    protected void addLoadedListener(final Handler handler) {
        LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .addLoadedListener(handler);
    }

    protected void deleteLoadedListener(final Handler handler) {
        LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .deleteLoadedListener(handler);
    }

    /**
     * Order matters: the session is ended first, then the unsigned count and doctor info are
     * cleared, and only then is the logout broadcast sent, so receivers already see emptied
     * storage.
     */
    protected void setWeedOut(Context activity) {
        LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .setWeedOut(activity);
        UnsignedCountStorage.getInstance().clearCount();
        DoctorStorage.getInstance().clearInfo();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(BROADCAST_USER_LOGOUT));

    }
    /**
     * Action of the in-app logout broadcast sent by setWeedOut; receivers must register for this
     * exact string.
     */
    public static String BROADCAST_USER_LOGOUT = "com.taobao.mobile.login.USER_LOGOUT";
    protected String getEcode() {
        return LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getEcode();
    }
}
