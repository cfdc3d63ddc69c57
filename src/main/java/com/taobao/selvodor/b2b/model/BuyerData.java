/*
 * Buyer nickname, phone, address and a tips string, returned with an order check.
 */
package com.taobao.selvodor.b2b.model;

public class BuyerData {
    public String nick;
    public String phone;
    public String address;
    public String tips;
}
