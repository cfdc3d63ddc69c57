/*
 * String keys for Intent extras carrying user, order and out-order ids.
 */
package com.taobao.selvodor;

public interface JkConstants {
	interface IntentKey{
		String INTENT_SER_ID = "userId";
		String INTENT_ORDER_ID = "bizOrderId";
		String INTENT_OUT_ORDER_ID = "outOrderId";
	}
}
