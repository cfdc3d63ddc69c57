package com.alibaba.mobileim.sdk.openapi;

import android.content.Context;

/**
 * WWApi创建类
 */
public class WWApiFactory {

    /**
     * 创建第三方应用和千牛通信的api接口
     * @param context 应用上下文
     * @param appid 应用appid
	 * @param ignoreSignCheck 忽略签名检查仅debug时候使用
     * @return api接口
     */
    public static WWApi createApi(Context context, String appid, boolean ignoreSignCheck) {
        // Every call builds a new instance, and the cached signature result belongs to that
        // instance alone.
        return new WWApiImpl(context, appid, ignoreSignCheck);
    }
}
