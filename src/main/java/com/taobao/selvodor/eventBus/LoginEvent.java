/*
 * Event wrapping a LoginAction from the login library, with an optional sid string that is set
 * separately through setSid.
 */
package com.taobao.selvodor.eventBus;

import com.taobao.login4android.broadcast.LoginAction;

/**
 * Eventbus  
 */
public class LoginEvent {
    /**
     * Starts null; no constructor sets it, only setSid does.
     */
    private String sid;
    protected LoginAction loginAction;

    public LoginEvent(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    public LoginEvent(LoginAction loginAction, String id) {
        this.loginAction = loginAction;
    }

    public LoginAction getLoginAction() {
        return loginAction;
    }

    public void setLoginAction(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    /**
     * The text form shows only loginAction; sid is not included.
     */
    @Override
    public String toString() {
        return "LoginEvent{" +
                "loginAction=" + loginAction +
                '}';
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
