package com.taobao.selvodor.event;

/**
 * <p/>
 *     购物车 Item 选择/反选 事件
 * </p>
 */
public class ShopCartSelectEvent {

	/**
	 * There is no constructor, so itemKey starts null and both flags false.
	 */
	public String itemKey;

	public boolean selected;

	public boolean isShopItem;

}
