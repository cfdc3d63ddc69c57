/* Stand-in for the IM kit's conversation list of the account's own domain. */
package com.alibaba.mobileim.kit;

import com.alibaba.mobileim.YWIMKit;

public class OpenConversationFragment extends YWIMKit.ConversationListFragment {
}
