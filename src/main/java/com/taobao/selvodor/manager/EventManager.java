/*
 * Wraps the default EventBus with register and unregister calls that first check registration, so
 * repeated calls are harmless. Order changes are posted as an OrderStatusChangeEvent with a page
 * type.
 */
package com.taobao.selvodor.manager;

import com.taobao.selvodor.event.OrderStatusChangeEvent;
import com.taobao.selvodor.util.OrderConstants;

import de.greenrobot.event.EventBus;

/**
 * 订单状态变化事件的注册与发送
 */
public class EventManager {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 通知订单列表和订单详情都刷新
     */
    public static void postOrderStatus() {
        postOrderStatus(-1);
    }

    /**
     * type为OrderConstants.ORDER_LIST_TYPE或ORDER_DETAIL_TYPE时只通知该页面；小于0时两者都通知
     */
    public static void postOrderStatus(int type) {
        // A negative type recurses once per page type: for example, -1 posts two events, the list
        // first and then the detail.
        if (type < 0) {
            postOrderStatus(OrderConstants.ORDER_LIST_TYPE);
            postOrderStatus(OrderConstants.ORDER_DETAIL_TYPE);
            return;
        }
        // Each post creates a new event object that carries only the type.
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        event.type = type;
        EventBus.getDefault().post(event);
    }
}
