/* Stand-in for the IM SDK's conversation-list customisation point (top conversation colour). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomTopConversationBgAdvice extends com.alibaba.mobileim.aop.Advice {
    String getCustomTopConversationColor();
}
