/*
 * Groups a store's name, notice, delivery text, sales count and minimum order fee.
 */
package com.taobao.selvodor.business.out;

public class StoreQualificationInfo {
    public String shopName;
    public String announcement;
    public String logisticsTypeStr;//配送方式描述
    public int salesCount;
    public int minStartMoney;//起送费分
}
