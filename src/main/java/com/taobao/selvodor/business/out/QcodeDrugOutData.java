/*
 * Response object holding only the item id of the product found, exposed through a getter and
 * setter.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 扫码后店内查到的商品
 */
public class QcodeDrugOutData implements IMTOPDataObject {
    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
