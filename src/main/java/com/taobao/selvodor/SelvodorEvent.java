package com.taobao.selvodor;

/**
 * EventBus 事件基类
 */
public class SelvodorEvent {
}
