/*
 * Holds one shop's summary for order confirmation; shopId is a long here, unlike the string shopId
 * in other order classes.
 */
package com.taobao.selvodor.business.out;

public class OrderConfirmShopInfo {

    /** 商家id */
    public long shopId;
    /** 商家名称 */
    public String shopName;
    /** 商家销售量 */
    public int salesCount;
    /** 商家图片地址 */
    public String picUrl;
    /** 是否通过校验 */
    public boolean passed;
    /** 卖家昵称 */
    public String sellerNick;
    /** 最小购买量 */
    public long minStartMoney;

	

}
