/* Stand-in for the IM SDK's conversation-list customisation point (title bar). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

public interface CustomConversationTitleBarAdvice extends com.alibaba.mobileim.aop.Advice {
    View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater);

    void setCustomTitleProgressBar(Fragment fragment, View customView, boolean isVisible);

    boolean needHideTitleView(Fragment fragment);

    boolean needHideNullNetWarn(Fragment fragment);
}
