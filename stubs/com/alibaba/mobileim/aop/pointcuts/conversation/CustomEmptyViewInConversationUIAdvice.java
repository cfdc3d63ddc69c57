/* Stand-in for the IM SDK's conversation-list customisation point (empty view). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomEmptyViewInConversationUIAdvice extends com.alibaba.mobileim.aop.Advice {
    android.view.View getCustomEmptyViewInConversationUI(android.content.Context context);
}
