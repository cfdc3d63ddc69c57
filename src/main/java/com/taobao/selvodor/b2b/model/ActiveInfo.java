/*
 * Promotion data for a SKU, with prices, quantities and times held as longs.
 */
package com.taobao.selvodor.b2b.model;

public class ActiveInfo {
    public long price;
    public String endDate;
    public long ableQuantity;
    public long remainingTime;
    public long limitedQuantity;
    /**
     * Construction time in whole epoch seconds; integer division drops the milliseconds, so 12,999
     * ms becomes 12.
     */
    public long dataInitTime = System.currentTimeMillis() / 1000;
    //每日限购数量
    public long activityAbleQuantity;
    //活动商品每人限购数量
    public long activityQuantity;
    //单品活动销售量
    public long activitySoldQuantity;
    //活动特价
    public long bargainPrice;
}
