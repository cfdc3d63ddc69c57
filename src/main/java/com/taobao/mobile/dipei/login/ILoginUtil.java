/*
 * Contract for the login service: starting login or auto-login with a Handler to notify,
 * registering Handlers for load events, reading and setting session fields such as user id, nick,
 * sid and ecode, and ending the session through reLogin, setWeedOut or clear.
 */
package com.taobao.mobile.dipei.login;

import android.content.Context;
import android.os.Handler;

public interface ILoginUtil {
    public void addLoadedListener(Handler handler);

    public void deleteLoadedListener(Handler handler);

    public String autologin(Handler handler);

    public String login(Handler handler);

    public void autoLogin();

    public boolean loginState();

    public void setLoginState(boolean state);

    public void setUserId(String userId);

    public String getUserId();

    public String getUserName();

    public String getNick();

    public String getSid();

    public String getHeadUrl();

    public void reLogin();

    public void reLogin(boolean is_autologin);

    public void setWeedOut(Context ctx);

    public void clear();

    public String getEcode();

    public void setSid(String sid);
}
