package com.alibaba.mobileim.xplugin.expressionpkg.interfacex;

/**
 * 表情包插件的部件，本应用不带该插件，不含方法。
 */
public interface IXExpressionPreViewPopView {
}
