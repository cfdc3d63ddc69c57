package com.taobao.selvodor.eventBus;

/**
 * Eventbus  事件 .未登录时 退出事件消息
 */
public class SelvodorLogOutEventMessage {
}
