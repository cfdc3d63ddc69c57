/*
 * Plain holder for a buyer's nickname and phone strings.
 */
package com.taobao.selvodor.business.out;

public class BuyerDataInData {
    /** 昵称 */
    public String nick;
    /** 手机 */
    public String phone;
}
