/*
 * Stand-in for the outside scan SDK's entry: decoding needs no set-up, so init only keeps the settings.
 */
package com.taobao.ma.core;

import com.taobao.ma.common.config.MaConfig;

public class Ma {
    private static MaConfig sConfig;

    public static void init(MaConfig config) {
        sConfig = config;
    }
}
