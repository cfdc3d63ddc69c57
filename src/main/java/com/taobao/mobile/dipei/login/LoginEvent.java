/*
 * Event posted on EventBus by LoginAutoImpl on login success or logout; subscribers read the
 * action through getLoginAction.
 */
package com.taobao.mobile.dipei.login;

import com.taobao.selvodor.SelvodorEvent;
import com.taobao.login4android.broadcast.LoginAction;

/**
 * 登录事件
 */

public class LoginEvent extends SelvodorEvent {

    protected LoginAction loginAction;

    public LoginEvent(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    public LoginEvent(LoginAction loginAction, String name) {
        this.loginAction = loginAction;
    }

    public LoginAction getLoginAction() {
        return loginAction;
    }

    /**
     * The same posted object reaches every subscriber, so changing it here affects later
     * subscribers.
     */
    public void setLoginAction(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    @Override
    public String toString() {
        return "LoginEvent{" +
                "loginAction=" + loginAction +
                '}';
    }
}
