/*
 * One search method that takes the account context and a keyword and returns the matching contacts
 * as a list.
 */
package com.alibaba.mobileim.xplugin.support.interfacex;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.utility.UserContext;

import java.util.List;

/**
 * 在最近会话的联系人中按关键字搜索。
 */
public interface IXSupportSearch {
    List<IYWContact> searchContactFromRecentConversation(UserContext userContext, String keyword);
}
