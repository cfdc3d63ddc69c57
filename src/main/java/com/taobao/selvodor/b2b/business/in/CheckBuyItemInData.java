/*
 * Request fields for the stock and expiry check, set one by one in
 * MedicineBusinessNew.checkBuyItem.
 */
package com.taobao.selvodor.b2b.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class CheckBuyItemInData extends DianApiInData {
    public long buyAmount;
    public String itemId;
    public String shopId;
    public String skuId;
}
