package com.alibaba.mobileim.xplugin.tribe;

/**
 * 群插件在通道层的工厂，本应用不带群插件，不含方法。
 */
public interface ITribePluginWxSdkFactory {
}
