/* Stand-in for the IM SDK's stored conversation row (used by the group plugin only). */
package com.alibaba.mobileim.lib.model.conversation;

public class ConversationModel {
}
