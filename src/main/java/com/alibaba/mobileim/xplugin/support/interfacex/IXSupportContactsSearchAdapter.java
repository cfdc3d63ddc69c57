package com.alibaba.mobileim.xplugin.support.interfacex;

/**
 * 扩展模块提供的部件，本应用不带该扩展，不含方法。
 */
public interface IXSupportContactsSearchAdapter {
}
