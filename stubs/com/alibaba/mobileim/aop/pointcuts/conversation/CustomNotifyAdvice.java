/* Stand-in for the IM SDK's conversation-list customisation point (PC-online notice). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomNotifyAdvice extends com.alibaba.mobileim.aop.Advice {
    android.view.View getPCOnlineNotifyView(android.content.Context context);
}
