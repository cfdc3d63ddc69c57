/*
 * Holds one money detail line: store name, type, business type and subtype, a long amount and
 * detail text.
 */
package com.taobao.selvodor.business.out;

public class OrderSettleBriberyMoneyDetailInfo {

    /** 店铺名称 */
    public String storeName;
    /** 类型 */
    public String type;
    /** 业务类型 */
    public String bizType;
    /** 子业务类型 */
    public String subBizType;
    /** 金额 */
    public long amount;
    /** 详细信息 */
    public String value;
	
}
