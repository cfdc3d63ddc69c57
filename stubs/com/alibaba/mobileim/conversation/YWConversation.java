/* Stand-in for the IM SDK's conversation of the logged-in account with one other party. */
package com.alibaba.mobileim.conversation;

import java.util.List;

public abstract class YWConversation {
    /** The other party's long id. */
    public abstract String getConversationId();

    public abstract YWConversationType getConversationType();

    public abstract YWConversationBody getConversationBody();

    public abstract int getUnreadCount();

    /** Short id of the latest message's author, or null. */
    public abstract String getLatestMessageAuthorId();

    public abstract String getLatestContent();

    public abstract long getLatestTimeInMillisecond();

    /** The messages, oldest first. */
    public abstract List<YWMessage> getMessageList();

    public abstract IYWMessageSender getMessageSender();

    public abstract void addMessageListener(IYWMessageListener listener);

    public abstract void removeMessageListener(IYWMessageListener listener);
}
