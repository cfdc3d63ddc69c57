/* Stand-in for the IM SDK's conversation-list customisation point (custom item types). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomConversationItemAdvice extends com.alibaba.mobileim.aop.Advice {
    int getCustomItemViewTypeCount();

    int getCustomItemViewType(com.alibaba.mobileim.conversation.YWConversation conversation);

    android.view.View getCustomItemView(android.support.v4.app.Fragment fragment, com.alibaba.mobileim.conversation.YWConversation conversation,
                                        android.view.View convertView, int viewType,
                                        com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper headLoadHelper, android.view.ViewGroup parent);

    android.view.View getCustomConversationTitleView(android.support.v4.app.Fragment fragment, com.alibaba.mobileim.conversation.YWConversation conversation,
                                                     android.view.View convertView, android.widget.TextView defaultView);
}
