/* Stand-in for the IM SDK's conversation-list customisation point (custom item view). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomViewConversationAdvice extends com.alibaba.mobileim.aop.Advice {
    android.view.View getCustomView(android.content.Context context, com.alibaba.mobileim.conversation.YWConversation conversation,
                                    android.view.View convertView, android.view.ViewGroup parent);
}
