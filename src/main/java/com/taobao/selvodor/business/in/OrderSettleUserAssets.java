/*
 * User assets in a settle request: the paid-coupon protocol consent flag and a list of expense
 * entries whose type comes from the out package.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.OrderSettleBriberyMoneyExpensesInfo;

import java.util.List;

public class OrderSettleUserAssets {
    public boolean agreePaidCouponProtocol;
    public List<OrderSettleBriberyMoneyExpensesInfo> expenses;
}
