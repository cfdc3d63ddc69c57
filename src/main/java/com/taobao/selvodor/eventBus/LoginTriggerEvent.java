/*
 * Event carrying a trigger type string, meant to be one of the two constants below; the
 * constructor does not check the value.
 */
package com.taobao.selvodor.eventBus;

/**
 * Eventbus
 */
public class LoginTriggerEvent {
    /**
     * 触发自动登录
     */
    public static final String TYPE_TRIGGER_AUTO_LOGIN = "TYPE_TRIGGER_AUTO_LOGIN";
    /**
     * 触发登录
     */
    public static final String TYPE_TRIGGER_LOGIN = "TYPE_TRIGGER_LOGIN";

    private String triggerType;

    public LoginTriggerEvent(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getTriggerType() {
        return triggerType;
    }
}
