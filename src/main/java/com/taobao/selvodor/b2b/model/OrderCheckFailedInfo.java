/*
 * Why an order check failed: per-shop failure records plus a summary text.
 */
package com.taobao.selvodor.b2b.model;

import java.util.List;

public class OrderCheckFailedInfo {

    public List<ShopCheckFailedInfo> failedShopList;

    public String failReasonSummary;

}
