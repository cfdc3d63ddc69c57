/*
 * Holds one shop's check outcome; totalPrice is an int while realPrice and minStartMoney are long.
 */
package com.taobao.selvodor.business.out;

public class OrderConfirmCheckResultInfo {

    /** 商家id */
    public String shopId;
    /** 商家名称 */
    public String shopName;
    /** 实际价格 */
    public long realPrice;
    /** 价格 */
    public int totalPrice;
    /** 是否校验成功 */
    public boolean success;
    /** 校验失败原因 */
    public String shopFailInfo;
    /** 购买数量 */
    public int buyAmount;
    /** 最小购买量 */
    public long minStartMoney;
	
}
