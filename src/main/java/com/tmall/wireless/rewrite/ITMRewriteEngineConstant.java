/*
 * Constants shared by the rewrite code: its log tag and an empty URL.
 */
package com.tmall.wireless.rewrite;

public interface ITMRewriteEngineConstant {
	String LOG_TAG = "TMRewrite";
	String EMPTY_URL = "";
}
