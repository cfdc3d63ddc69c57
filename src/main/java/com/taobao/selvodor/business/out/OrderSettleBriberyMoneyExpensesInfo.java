/*
 * Holds one expense option: type, description, long amount, a selected flag and its detail
 * entries.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class OrderSettleBriberyMoneyExpensesInfo {

    /** 类型 */
    public String type;
    /** 描述 */
    public String desc;
    /** 金额 */
    public long amount;
    /** 是否被选中 */
    public boolean selected;
    /** 详细信息 */
    public List<OrderSettleBriberyMoneyDetailInfo> details;
	
}
