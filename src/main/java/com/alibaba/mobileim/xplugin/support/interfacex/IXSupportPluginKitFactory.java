/*
 * One factory method that returns the extension's kit object.
 */
package com.alibaba.mobileim.xplugin.support.interfacex;

/**
 * 扩展模块的界面工厂：给出扩展的各界面部件。
 */
public interface IXSupportPluginKitFactory {
    IXSupportKit createSupportKit();
}
