/* Stand-in for the IM kit's conversation list of the Taobao domain. */
package com.alibaba.mobileim.kit;

import com.alibaba.mobileim.YWIMKit;

public class TBConversationFragment extends YWIMKit.ConversationListFragment {
}
