/*
 * Carries a delete type, expected to be one of the three constants, plus an item key that the
 * constructor leaves null.
 */
package com.taobao.selvodor.event;

public class ShopCartDeleteEvent {

	public ShopCartDeleteEvent(int type) {
		deletedType = type;
	}

	//普通删除
	public static int TYPE_DELETE_ID = 1;

	//删除所有选中
	public static int TYPE_DELETE_ALL_SELECTED = 2;

	//删除所有无效
	public static int TYPE_DELETE_ALL_INVALID = 3;

	// item Key
	public String itemKey;

	// 删除类型
	public int deletedType;


}
