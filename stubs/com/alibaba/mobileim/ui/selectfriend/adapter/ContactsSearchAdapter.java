/* Stand-in for the IM kit's contact search list adapter. */
package com.alibaba.mobileim.ui.selectfriend.adapter;

import com.alibaba.mobileim.xplugin.support.interfacex.IXSupportContactsSearchAdapter;

public class ContactsSearchAdapter implements IXSupportContactsSearchAdapter {
}
