/*
 * Event carrying the lines an order covered and whether creating it succeeded; success starts as
 * false.
 */
package com.taobao.selvodor.b2b.event;

import com.taobao.selvodor.b2b.business.in.OrderInData;

import java.util.List;

public class CreateOrderEvent {
    public boolean success = false;
    public List<OrderInData> orderInData;
}
