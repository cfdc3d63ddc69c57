/*
 * MTOP data object carrying a pay string and a pay-way code through getters and setters.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreatePayStrOutData  implements IMTOPDataObject {
    /**
     * Known payWay codes; a payWay never set stays 0, which equals PAY_AUTO.
     */
    public static final int PAY_AUTO=0;
    public static final int PAY_WAP=1;

    private String payStr;
    private int payWay;

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
