package com.alibaba.mobileim.ui;

/**
 * 会话列表页面，初始化完成后交给生命周期切面。
 */
public interface IYWConversationFragment {
}
