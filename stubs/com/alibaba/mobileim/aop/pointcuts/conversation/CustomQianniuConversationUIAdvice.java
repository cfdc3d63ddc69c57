/* Stand-in for the IM SDK's conversation-list customisation point ('my computer' head). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomQianniuConversationUIAdvice extends com.alibaba.mobileim.aop.Advice {
    boolean handleMyComputerConversationUIHead(com.alibaba.mobileim.fundamental.widget.RoundedImageView head,
                                               com.alibaba.mobileim.conversation.YWMessage msg, String userId,
                                               com.alibaba.mobileim.conversation.YWConversation conversation,
                                               android.support.v4.app.Fragment fragment);
}
