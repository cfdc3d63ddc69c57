/*
 * Query, then reset: an implementation reports a pending redraw and clears it on request.
 */
package com.alibaba.mobileim.xplugin.support.interfacex;

/**
 * 诊断工具：收到应答后聊天界面是否需要刷新。
 */
public interface IXSupportAssistTool {
    boolean needInvalidateUI();

    void resetInvalidateUIFlag();
}
