/*
 * Holds the shop id and spu id as strings; both setters assign directly, with no validation or
 * default.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 按店铺和spu查询店内商品的请求参数
 */
public class QcodeGetMedicineInData extends DianApiInData {
    public String shopId;
    public String spuId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
