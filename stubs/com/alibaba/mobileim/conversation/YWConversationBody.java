/* Stand-in for the IM SDK's conversation body: what a conversation is with. */
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
