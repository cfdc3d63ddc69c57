/* Stand-in for the IM SDK's AOP: the places an app may customise. */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_POINTCUT,
    CONVERSATION_FRAGMENT_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT,
    NOTIFICATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT
}
