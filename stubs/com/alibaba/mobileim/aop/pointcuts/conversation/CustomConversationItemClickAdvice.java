/* Stand-in for the IM SDK's conversation-list customisation point (item click target). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomConversationItemClickAdvice extends com.alibaba.mobileim.aop.Advice {
    android.content.Intent getConversationItemClickIntent(android.support.v4.app.Fragment fragment, com.alibaba.mobileim.conversation.YWConversation conversation);
}
