/*
 * Holds only an empty nested ViewHolder type and declares no methods.
 */
package com.alibaba.mobileim.xplugin.support.interfacex;

/**
 * 会话列表的适配器，群插件在其中绘制群会话项。
 */
public interface IXSupportConversationAdapter {
    class ViewHolder {
    }
}
