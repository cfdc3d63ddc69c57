/*
 * Snake_case intent extra keys for a shop id and a medicine id.
 */
package com.taobao.selvodor.constants;

public interface QcodeConstants {
	interface IntentKey {
		public static final String SHOP_ID = "shop_id";
		public static final String MEDICINE_ID = "medicine_id";
	}
}
