/* Stand-in for the IM SDK's conversation service of one account. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;

import java.util.List;

public interface IYWConversationService {
    /** Latest first. */
    List<YWConversation> getConversationList();

    YWConversation getConversationByConversationId(String conversationId);

    YWConversation createConversationIfNotExist(String userId, String appKey);

    int getAllUnreadCount();

    void markReaded(YWConversation conversation);

    void addP2PPushListener(IYWP2PPushListener listener);

    void removeP2PPushListener(IYWP2PPushListener listener);
}
