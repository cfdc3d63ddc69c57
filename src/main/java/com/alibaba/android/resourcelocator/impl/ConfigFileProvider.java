/*
 * Reads the bundled asset appconfig.dat into a byte array so ResourceLocator can parse it. When
 * opening or reading throws, it logs through the supplied logger and returns null, and the stream
 * is closed in every case.
 */
package com.alibaba.android.resourcelocator.impl;

import android.content.Context;

import com.alibaba.android.resourcelocator.IConfigFileProvider;
import com.alibaba.android.resourcelocator.ILogger;

import java.io.InputStream;

public class ConfigFileProvider implements IConfigFileProvider {

    private static final String APP_CONFIG_FILE = "appconfig.dat";

    @Override
    public byte[] getConfigFile(Context context, ILogger logger) {
    	byte[] result = null;
    	InputStream in = null;
    	try {
    		in = context.getAssets().open(APP_CONFIG_FILE);
			int size = in.available();
			result = new byte[size];
			in.read(result);
		} catch (Exception e) {
			logger.loge("Error occured when reading config file: " + e.toString());
			// Null tells ResourceLocator.init that no config is available, so initialisation stays
			// unsuccessful.
			result = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
        return result;
    }

}
