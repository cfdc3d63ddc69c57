/*
 * Null-tolerant checks on a network response: a missing response counts as a network error but
 * never as an invalid session.
 */
package com.taobao.selvodor.utils;

import mtopsdk.mtop.domain.MtopResponse;

public class ResponseUtils {

	public static boolean isNetWorkError(MtopResponse response){
		return response == null || response.isNetworkError();
	}

	public static boolean isSessionInValid(MtopResponse response){
		return response != null && response.isSessionInvalid();
	}
}
