/*
 * Turns the cart response, which is grouped by shop with a separate list of invalid items, into
 * one flat list of typed rows for a list adapter. transformData builds shopCartItemList, and
 * getListData and getTotalCount read it. Until transformData has run they return null and 0, and
 * the count includes header rows as well as products.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvp.contract.BaseListContract;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShopCartListOutData implements
		BaseListContract.IListApiOutData<ShopCartProductInfo>,
		IMTOPDataObject {

	public List<ShopCartStoreListItem> shopList;
	public List<ShopCartProductInfo> invalidItems;
	public List<ShopCartProductInfo> shopCartItemList;

	/**
	 * For each shop it adds a header row, then the full-reduce products wrapped between a price
	 * row and an info row, then the other products. Invalid items follow under a single title row.
	 * Example: a shop with fullReduce set, where A joins and is selected and B does not join and
	 * is unselected, gives [shop (selected=false), price, A, info, B].
	 */
	public void transformData() {

		if (shopList != null && shopList.size() > 0) {// 有有效商品店铺
			shopCartItemList = new ArrayList<ShopCartProductInfo>();
			for (ShopCartStoreListItem item : shopList) {
				ShopCartProductInfo storeItem = new ShopCartProductInfo();
				storeItem.itemType = ShopCartProductInfo.ITEM_TYPE_SHOP;
                // This is copied before the products are split, because isJoinFullReduce reads
                // fullReduce through each product's storeInfo. shopInfo must not be null here.
                item.shopInfo.fullReduce = item.fullReduce;
                storeItem.storeInfo = item.shopInfo;
				// The header starts selected and is cleared below if any product in the shop is
				// unselected, so a shop with no items stays selected.
				storeItem.selected = true;
				shopCartItemList.add(storeItem);
				List<ShopCartProductInfo> fullReduceList = new ArrayList<>();
				List<ShopCartProductInfo> notFullReduceList = new ArrayList<>();
				if (item.items != null && item.items.size() > 0) {
					for (ShopCartProductInfo product : item.items) {
						product.storeInfo = item.shopInfo;
						product.itemType = ShopCartProductInfo.ITEM_TYPE_PRODUCT;
						if (storeItem != null) {
							if (!product.selected)
								storeItem.selected = false;
						}
						if (product.isJoinFullReduce())
							fullReduceList.add(product);
						else
							notFullReduceList.add(product);

					}
				}
				if (fullReduceList.size() > 0) {
					ShopCartProductInfo storeInfoPriceItem = new ShopCartProductInfo();
					storeInfoPriceItem.itemType = ShopCartProductInfo.ITEM_TYPE_SHOP_ACTIV_PRICE;
                    storeInfoPriceItem.storeInfo = item.shopInfo;
					shopCartItemList.add(storeInfoPriceItem);
					shopCartItemList.addAll(fullReduceList);

					ShopCartProductInfo storeInfoActivInfo = new ShopCartProductInfo();
					storeInfoActivInfo.itemType = ShopCartProductInfo.ITEM_TYPE_SHOP_ACTIV_INFO;
					storeInfoActivInfo.storeInfo = item.shopInfo;
					shopCartItemList.add(storeInfoActivInfo);
				}
				shopCartItemList.addAll(notFullReduceList);

			}
		}
		if (invalidItems != null && invalidItems.size() > 0) {// 有失效商品
			if (shopCartItemList == null)// 没有有效商品店铺,直接失效商品展示
				shopCartItemList = new ArrayList<ShopCartProductInfo>();
			ShopCartProductInfo invalidTitle = new ShopCartProductInfo();
			invalidTitle.itemType = ShopCartProductInfo.ITEM_TYPE_INVALID_TITLE;
			shopCartItemList.add(invalidTitle);

			for (ShopCartProductInfo product : invalidItems) {
				product.itemType = ShopCartProductInfo.ITEM_TYPE_INVALID;
				shopCartItemList.add(product);
			}
		}
	}

	@Override
	public int getTotalCount() {
		return shopCartItemList == null ? 0 : shopCartItemList.size();
	}

	@Override
	public List<ShopCartProductInfo> getListData() {
		return shopCartItemList;
	}

}
