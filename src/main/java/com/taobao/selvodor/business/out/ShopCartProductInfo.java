/*
 * One row of the flattened cart list: a product, a shop header, an invalid-item title, or a
 * full-reduce price or info row. itemType tells them apart and also picks the view provider and
 * the key that itemKey returns.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.ShopCartActivInfoProvider;
import com.taobao.alijk.adapter.provider.ShopCartActivePriceProvider;
import com.taobao.alijk.adapter.provider.ShopCartInvalidProvider;
import com.taobao.alijk.adapter.provider.ShopCartItemProvider;
import com.taobao.alijk.adapter.provider.ShopCartStoreProvider;
import com.taobao.selvodor.b2b.model.Sku;

public class ShopCartProductInfo implements IItemBean{
	/**在有效期内*/
	public static final int ITEM_TYPE_PRODUCT = 1;
	/**店铺*/
	public static final int ITEM_TYPE_SHOP = 2;
	/**已失效*/
	public static final int ITEM_TYPE_INVALID = 3;
	/**已失效商品*/
	public static final int ITEM_TYPE_INVALID_TITLE = 4;
	public static final int ITEM_TYPE_SHOP_ACTIV_INFO = 5;
	public static final int ITEM_TYPE_SHOP_ACTIV_PRICE = 6;
	public int itemType;
	public String itemId;
	public String skuId;
	public String title;
	public String pictUrl;
	public long price;
	/** 原价**/
	public long oriPrice;
	public long buyAmount;
	public long quantity;
	public Sku matchSkuDTO;
	public long minPurchaseAmount;//起购数量
	public int purchaseTimes;//限购
	public String latestPeriod;//限购周期
	public boolean acting;//参与活动
	/**select 如果是满减商品，选中后底部满减信息根据选择商品变化**/
	public boolean selected;
	public ShopCartStoreInfo storeInfo;
	/**是否参加满减**/
	public boolean joinActivity;
	/**是否能结算**/
	public boolean submitState = true;

	/**
	 * Shop rows use storeInfo.shopId as the key, which requires storeInfo to be set. Product and
	 * invalid rows use skuId, and other row types get an empty string.
	 */
	public String itemKey(){
		if(itemType==ITEM_TYPE_SHOP)
			return storeInfo.shopId;
		else if(itemType==ITEM_TYPE_PRODUCT||itemType==ITEM_TYPE_INVALID)
			return skuId;
		else
			return "";
	}

	@Override
	public Class<? extends IViewProvider> getViewProviderClass() {
		return itemType==2? ShopCartStoreProvider.class:
				itemType==4? ShopCartInvalidProvider.class:
						itemType==5? ShopCartActivInfoProvider.class:
								itemType==6? ShopCartActivePriceProvider.class:
								ShopCartItemProvider.class;
	}

	/**
	 * Returns true only when the product opts in and its store carries a full-reduce rule.
	 */
	public boolean isJoinFullReduce(){
		return joinActivity&&storeInfo!=null&&storeInfo.fullReduce!=null;
	}
}
