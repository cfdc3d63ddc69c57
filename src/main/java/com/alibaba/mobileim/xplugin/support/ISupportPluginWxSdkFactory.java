package com.alibaba.mobileim.xplugin.support;

/**
 * 扩展模块在通道层的工厂，本应用不带该扩展，不含方法。
 */
public interface ISupportPluginWxSdkFactory {
}
