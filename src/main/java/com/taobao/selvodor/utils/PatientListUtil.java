/*
 * Joins field names with "_" into one required-field string; for example, NAME and PHONE give
 * "name_phone".
 */
package com.taobao.selvodor.utils;

public class PatientListUtil {

	public static final String DIVIDER = "_";

	public static final String NAME = "name";
	public static final String CARD_NUM = "cardnum";
	public static final String PHONE = "phone";

	public static String buildRequireField(String... requiredDatas){
		// Returns null for a null or empty argument list; a single argument is returned on its
		// own, with no divider.
		if(requiredDatas == null || requiredDatas.length <= 0){
			return null;
		}
		StringBuilder builder = new StringBuilder(requiredDatas[0]);

		if(requiredDatas.length > 1){
			for(int i = 1 ; i < requiredDatas.length ; i++){
				builder.append(DIVIDER).append(requiredDatas[i]);
			}
		}

		return builder.toString();
	}

}
