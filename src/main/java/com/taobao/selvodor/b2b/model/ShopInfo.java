/*
 * Store data used in order responses, with an isSelected flag; it differs from
 * business.out.ShopInfo, which has the same simple name.
 */
package com.taobao.selvodor.b2b.model;

public class ShopInfo {

    public String storeId;

    public String sellerId;

    public String sellerNick;

    public String storeName;

    public String picUrl;

    public String storeDesc;

    public String tel;

    public boolean isSelected;
}
