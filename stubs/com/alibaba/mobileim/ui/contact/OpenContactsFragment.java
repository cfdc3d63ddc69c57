/* Stand-in for the IM kit's contact list of the account's own domain: the account's conversation partners. */
package com.alibaba.mobileim.ui.contact;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.kit.contact.IYWContactsFragmentMgr;

public class OpenContactsFragment extends YWIMKit.ConversationListFragment implements IYWContactsFragmentMgr {
}
