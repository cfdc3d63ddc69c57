/* Stand-in for the IM SDK's conversation manager (used by the group plugin only). */
package com.alibaba.mobileim.lib.presenter.conversation;

public class ConversationManager {
}
