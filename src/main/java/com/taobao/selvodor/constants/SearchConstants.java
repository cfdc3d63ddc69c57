/*
 * Constants for the search screens: intent extra keys, three integer event ids for shop results, a
 * shared-preferences key for a guide flag, and search type values. The shared keys and type values
 * equal those in the nested Search interface of JKConstants, so either holder produces the same
 * Bundle key.
 */
package com.taobao.selvodor.constants;

public interface SearchConstants {
	public static final String INTENT_HAS_LENOVO = "hasLenovo";
	/**
	 * 强制将keyword当做or查询
	 */
	public static final String INTENT_KEY_WORD_IS_OR = "keyWordIsOr";
	public static final String INTENT_HAS_HISTORY = "hasHistory";
	/**
	 * 店铺ID
	 */
	public static final String INTENT_SHOPID = "shopId";
	/**
	 * 搜索关键字
	 */
	public static final String INTENT_KEYWORD = "keyword";
	/**
	 * 多类目
	 */
	public static final String INTENT_CAT = "cat";
	/**
	 * SPUID
	 */
	public static final String INTENT_SPU_ID = "spuId";
	public static final String INTENT_CATE_ID = "cateId";
	/**
	 * Unlike the camelCase keys around them, the department and symptom keys use snake_case.
	 */
	public static final String INTENT_DEPART_ID = "depart_id";
	public static final String INTENT_SYMPTOM_ID = "symptom_id";
	/**
	 * 搜索类型
	 */
	public static final String INTENT_SEARCH_TYPE ="searchType";
	public static final String INTENT_ADDRESS = "address";
	public static final String INTENT_START_TIME = "startTime";
	/**
	 * 店铺结果，加载事件
	 */
	public static final int SHOP_RESULT_LOAD_EVENT_ID = 3108;
	
	/**
	 * 店铺结果，更新事件
	 */
	public static final int SHOP_RESULT_UPDATE_EVENT_ID = 3109;
	/**
	 * 店铺结果事件
	 */
	public static final int SHOP_RESULT_EVENT_ID = 3107;
	/**
	 * 店铺定制，引导店铺定制动画是否显示过key
	 */
	public static final String SP_STORE_GUIDED_VIEWED = "store_guide_viewed";
	
	/**
	 * "shop", "active" and "O2O" must match exactly when compared, because string comparison is
	 * case-sensitive.
	 */
	public static final String TYPE_SHOP = "shop";
	public static final String TYPE_ACTIVE = "active";
	public static final String SEARCH_TYPE_O2O = "O2O";

}
