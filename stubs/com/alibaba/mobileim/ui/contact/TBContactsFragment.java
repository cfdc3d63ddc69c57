/* Stand-in for the IM kit's contact list of the Taobao domain: the account's conversation partners. */
package com.alibaba.mobileim.ui.contact;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.kit.contact.IYWContactsFragmentMgr;

public class TBContactsFragment extends YWIMKit.ConversationListFragment implements IYWContactsFragmentMgr {
}
