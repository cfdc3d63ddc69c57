package com.taobao.selvodor.eventBus;

import com.taobao.selvodor.SelvodorEvent;

/**
 * Eventbus  事件 .支付页面关闭事件
 */
public class AliPayReleaseEventMessage extends SelvodorEvent {
}
