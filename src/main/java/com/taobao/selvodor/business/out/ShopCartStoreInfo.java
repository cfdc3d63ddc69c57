/*
 * Shop data shared by cart rows; fullReduce is filled in from the store entry when the cart list
 * is flattened.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.model.FullReduce;

public class ShopCartStoreInfo {
	public String shopId;
	public String shopName;
	public String sellerNick;
	public String picUrl;
	public FullReduce fullReduce;
	public long fullReduceDiscount;
    public long fullReduceTotalPrice;
}
