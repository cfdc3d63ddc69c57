/*
 * A single callback with no arguments and no result.
 */
package com.alibaba.mobileim.kit.chat.replybar;

/**
 * 输入栏“+”面板中一项被点击时执行的动作。
 */
public interface YWReplyBarPluginItemHandler {
    void execute();
}
