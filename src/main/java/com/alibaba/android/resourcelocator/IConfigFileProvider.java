/*
 * Supplies the raw bytes of the resource configuration, with a logger passed in.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;

public interface IConfigFileProvider {
    public byte[] getConfigFile(Context context, ILogger logger);
}
