/*
 * Defines the click and dismissal action strings shared by the notification builder and the
 * receiver. Also resolves the home activity class: the configured name first, then a fixed name
 * per app, else the empty string.
 */
package com.taobao.selvodor.push;

import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;

/**
 * Desc: 推送消息类。
 */
public class PushNotification {
    public static final String ACTION_PUSH_NOTIFICATION_CLICK = "action.selvodor.push.notification.click";
    public static final String ACTION_PUSH_NOTIFICATION_CANCEL = "action.selvodor.push.notification.cancel";

    public static String getPortActivityClassPath() {
        return (!TextUtils.isEmpty(PushAppProperties.homePageClassName)) ? PushAppProperties.homePageClassName
                : GlobalConfig.WHICH_APP == GlobalConfig.AppName.BRIRETEC ? "com.taobao.selvodor.activity.PortalActivity"
                : GlobalConfig.WHICH_APP == GlobalConfig.AppName.BRIRETEC_MANAGER ? "com.taobao.ecoupon.activity.PortalActivity"
                :"";
    }

}
