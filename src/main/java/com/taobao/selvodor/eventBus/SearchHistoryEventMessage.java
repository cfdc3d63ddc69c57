package com.taobao.selvodor.eventBus;

import com.taobao.selvodor.SelvodorEvent;

/**
 * 搜索历史事件 
 */
public class SearchHistoryEventMessage extends SelvodorEvent {
}
