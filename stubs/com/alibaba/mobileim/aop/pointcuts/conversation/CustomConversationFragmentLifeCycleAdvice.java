/* Stand-in for the IM SDK's conversation-list customisation point (life cycle). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomConversationFragmentLifeCycleAdvice extends com.alibaba.mobileim.aop.Advice {
    void onActivityCreated(android.os.Bundle savedInstanceState, android.support.v4.app.Fragment fragment);

    void onResume(android.support.v4.app.Fragment fragment);

    void onDestroy(android.support.v4.app.Fragment fragment);

    void onInitFinished(com.alibaba.mobileim.ui.IYWConversationFragment fragment);
}
