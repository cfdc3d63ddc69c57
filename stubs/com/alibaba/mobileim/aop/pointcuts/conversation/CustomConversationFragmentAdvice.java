/* Stand-in for the IM SDK's conversation-list customisation point (search). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomConversationFragmentAdvice extends com.alibaba.mobileim.aop.Advice {
    boolean enableSearchConversations(android.support.v4.app.Fragment fragment);

    boolean initSearchData(android.support.v4.app.Fragment fragment);

    boolean onBeginSearch(android.support.v4.app.Fragment fragment);

    android.view.View getCustomSearchView(android.support.v4.app.Fragment fragment, android.view.View.OnClickListener listener);
}
