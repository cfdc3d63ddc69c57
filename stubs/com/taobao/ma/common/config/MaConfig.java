/*
 * Stand-in for the outside scan SDK's settings.
 */
package com.taobao.ma.common.config;

public class MaConfig {
    public boolean isDebug;
}
