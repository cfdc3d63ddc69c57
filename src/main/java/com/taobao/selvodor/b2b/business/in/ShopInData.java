/*
 * One shop's part of a query: its id and the OrderInData lines chosen from it.
 */
package com.taobao.selvodor.b2b.business.in;

import java.io.Serializable;
import java.util.List;

public class ShopInData implements Serializable {
    public String shopId;
    public List<OrderInData> items;
}
