/* Stand-in for the IM kit's base of special message rows: the account, context and the chat's message list. */
package com.alibaba.mobileim.kit.template;

import android.content.Context;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.UserContext;

import java.util.List;

public abstract class SubMsgViewManager {
    protected final UserContext mUserContext;
    protected final Context mContext;
    protected final List<YWMessage> mMsgList;

    public SubMsgViewManager(UserContext userContext, Context context, List<YWMessage> msgList) {
        mUserContext = userContext;
        mContext = context;
        mMsgList = msgList;
    }
}
