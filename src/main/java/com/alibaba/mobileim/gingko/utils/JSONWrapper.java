/*
 * Converts between JSON text and objects through fastjson, gated by a static flag; with that flag
 * off both methods return null, and toJson also returns null after printing any thrown error.
 */
package com.alibaba.mobileim.gingko.utils;

import com.alibaba.fastjson.JSON;

public class JSONWrapper {
	private static boolean USE_GSON = false;
	private static boolean USE_FASTGSON = true;
	public static <T> T fromJson(String content, Class<T> classz){
		T obj = null;
		if(USE_FASTGSON){
			obj = JSON.parseObject(content, classz);
		}
		return obj;
	}
	public static <T> String toJson(Object obj){
		String ret = null;
		try {
			if(USE_FASTGSON){
				ret = JSON.toJSONString(obj);
			}
		} catch (Throwable e){
			e.printStackTrace();
		}
	
		return ret;
	}
}
