package com.alibaba.mobileim.xplugin.tribe.interfacex;

/**
 * 群插件的工厂，本应用不带群插件（插件类名拼写有误，按名加载总是失败），不含方法。
 */
public interface IXTribePluginKitFactory {
}
