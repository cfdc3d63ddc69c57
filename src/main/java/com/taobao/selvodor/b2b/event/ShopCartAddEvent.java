/*
 * Cart change event: type holds one of ADD, SUB, REMOVE or CLEAR (0 to 3), and orderInData holds
 * the lines the change concerns.
 */
package com.taobao.selvodor.b2b.event;

import com.taobao.selvodor.b2b.business.in.OrderInData;

import java.util.List;

public class ShopCartAddEvent {
    public static int ADD = 0;
    public static int SUB = 1;
    public static int REMOVE = 2;
    public static int CLEAR = 3;

    public List<OrderInData> orderInData;
    public int type;
    public boolean unSelectAllBefore = false;
}
