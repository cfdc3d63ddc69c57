/*
 * Holds one deduction entry: title, type, long amount and quantity.
 */
package com.taobao.selvodor.business.out;

public class OrderDeduceFeeInfo {

    /** 标题 */
    public String title;
    /** 类型 */
    public String type;
    /** 金额 */
    public long amount;
    /** 数量 */
    public int quantity;
}
