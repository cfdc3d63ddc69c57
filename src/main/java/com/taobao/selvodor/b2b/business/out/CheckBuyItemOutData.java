/*
 * Response of the stock and expiry check, read as a single result string.
 */
package com.taobao.selvodor.b2b.business.out;

public class CheckBuyItemOutData {

    public String result;
}
