/*
 * Paged order-list input, where pageNo and pageSize stay 0 until they are set.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class OrderListInData extends DianApiInData {
    //{"pageNo":1,"pageSize":10}
    public int pageNo;
    public int pageSize;
}
