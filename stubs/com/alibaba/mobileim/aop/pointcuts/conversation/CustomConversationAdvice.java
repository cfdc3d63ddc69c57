/* Stand-in for the IM SDK's conversation-list customisation point (heads, names, clicks, long-click menu). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversation;

import java.util.List;

public interface CustomConversationAdvice extends com.alibaba.mobileim.aop.Advice {
    String getConversationHeadPath(Fragment fragment, YWConversation conversation);

    int getConversationDefaultHead(Fragment fragment, YWConversation conversation);

    String getConversationName(Fragment fragment, YWConversation conversation);

    String getConversationNameV2(Fragment fragment, YWConversation conversation);

    void onConversationItemClick(Fragment fragment, YWConversation conversation);

    List<String> getLongClickMenuList(Fragment fragment, YWConversation conversation);

    void onConversationItemLongClick(Fragment fragment, YWConversation conversation, String menuItem);

    boolean onItemClick(Fragment fragment, YWConversation conversation);

    boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation);
}
