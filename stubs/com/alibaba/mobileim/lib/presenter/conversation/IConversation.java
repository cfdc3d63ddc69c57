/* Stand-in for the IM SDK's conversation interface and its list listener (used by the group plugin only). */
package com.alibaba.mobileim.lib.presenter.conversation;

public interface IConversation {
    interface IConversationListListener {
    }
}
