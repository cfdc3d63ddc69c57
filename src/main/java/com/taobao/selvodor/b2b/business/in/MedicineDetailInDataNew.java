/*
 * Detail lookup request; itemId stays null when the caller passes an empty id.
 */
package com.taobao.selvodor.b2b.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class MedicineDetailInDataNew extends DianApiInData {
    public String itemId;
}
