/* Stand-in for the IM SDK's conversation-list customisation point (group heads, pull to refresh, round heads). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomConversationAdvice2 extends com.alibaba.mobileim.aop.Advice {
    int getTribeConversationHead(android.support.v4.app.Fragment fragment, com.alibaba.mobileim.conversation.YWConversation conversation);

    boolean getPullToRefreshEnabled();

    boolean isNeedRoundRectHead();

    int getRoundRectRadius();
}
