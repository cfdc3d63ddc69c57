/* Stand-in for the IM SDK's conversation-list customisation point (background). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomConversationFragmentBgAdvice extends com.alibaba.mobileim.aop.Advice {
    int getCustomBackgroundResId();
}
