/*
 * The parse step takes raw bytes and yields the app-level config that page lookups query.
 */
package com.alibaba.android.resourcelocator;

import com.alibaba.android.resourcelocator.datatype.IAppConfig;

/**
 * 配置信息解析器，将streamData中的配置信息解析为运行时可使用的appConfig对象
 */
public interface IConfigInfoProcessor {
    public IAppConfig parse(byte[] streamData, ILogger logger);
}
