/*
 * Event posted to EventBus when a push click opens a page in this app; it carries the action and
 * the target class name.
 */
package com.taobao.selvodor.push;

public class PushNotificationActionEvent {
    public String action;
    public String intentStr;
    public PushNotificationActionEvent(String action,String intentStr){
        this.action = action;
        this.intentStr = intentStr;
    }
}
