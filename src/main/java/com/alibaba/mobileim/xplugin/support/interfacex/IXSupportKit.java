/*
 * Declares the contract the support kit implements: Fragment classes and instances for the open
 * and TB contact and conversation screens, Intents for the conversation and friend-selection
 * activities, and factories for feedback, search and assist-tool objects. It also defines the
 * string keys that senders and receivers of those Intents share for extras, actions and result
 * names. XSupportKitImpl supplies one implementation of every method.
 */
package com.alibaba.mobileim.xplugin.support.interfacex;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.kit.contact.IYWContactsFragmentMgr;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.util.IKeepClassForProguard;

public interface IXSupportKit extends IKeepClassForProguard {

	/**
	 * The stored key strings differ from the constant names, for example EXTRA_PRE_SELECTED_IDS is
	 * "pre_select_ids", so both sides must refer to the constant, not a guessed literal.
	 */
	public static final String EXTRA_PRE_SELECTED_IDS_NOT_SHOWN = "pre_select_ids_not_shown";
	public static final String EXTRA_PRE_SELECTED_IDS = "pre_select_ids";
	public static final String MAX_CHOOSE_NUMBER_LIMIT = "maxChooseNumberLimit";
	public static final String BROADCAST_ACTION_FINISH_ACTIVITY = "broadcastActionFinishActivity";
	public static final String NEED_MULTI_CHOOSE = "needMultiChoose";
	/**
	 * RESULT_CONTACT and RESULT_CONTACT_LIST are distinct keys ("contact" and "contactList"), so a
	 * reader must use the key matching how the result was stored.
	 */
	public static final String RESULT_CONTACT = "contact";
	public static final String ACTION_SEND_PROFILE_CARD = "actionSendProfileCard";
	public static final String ACTION_GET_SELECTED_FRIENDS = "actionGetSelectedFriends";
	public static final String RESULT_CONTACT_LIST = "contactList";
	public static final String RESULT_TRIBE_LIST = "tribeList";
	public static final String EXTRA_USERIDS = "userIds";
	public static final String EXTRA_MSG = "message";
	public static final String SHOW_TRIBE = "show_tribe";


	/**
	 * 获取开放版联系人Fragment类
	 */
	public Class<? extends Fragment> getOpenContactsFragmentClass();
	
	/**
	 * 获取电商版联系人Fragment类
	 */
	public Class<? extends Fragment> getTBContactsFragmentClass();
	
	/**
	 * 获取开放版联系人Fragment
	 */
	public IYWContactsFragmentMgr getOpenContactsFragment();
	
	/**
	 * 获取电商版联系人Fragment
	 */
	public IYWContactsFragmentMgr getTBContactsFragment();
	
	/**
	 * 获取会话Activity的Intent
	 */
	public Intent getConversationActivityIntent(Context context);
	
	/**
	 * 获取开放版会话Fragment
	 */
	public Fragment getOpenConversationFragment();
	
	/**
	 * 获取电商版会话Fragment
	 */
	public Fragment getTBConversationFragment();
	
	/**
	 * 获取开放版会话Fragment类
	 */
	public Class<? extends Fragment> getOpenConversationFragmentClass();
	
	/**
	 * 获取电商版会话Fragment类
	 */
	public Class<? extends Fragment> getTBConversationFragmentClass();
	
	/**
	 * 创建意见反馈view管理类
	 */
	public IXSupportFeedbackViewManager createFeedbackViewManager();
	
	/**
	 * 创建意见反馈api对象
	 */
	public IXSupportFeedbackAPI createFeedbackAPI();

	/**
	 * XSupportKitImpl returns an explicit Intent for SelectFriendsActivity; options such as
	 * NEED_MULTI_CHOOSE or MAX_CHOOSE_NUMBER_LIMIT are extras the caller adds.
	 */
	public Intent getSelectFriendsActivityIntent(Context context);

	public IXSupportContactsSearchAdapter createContactsSearchAdapter();

	/**
	 * XSupportKitImpl returns a new XSupportSearchImpl on each call.
	 */
	public IXSupportSearch createSearch();

	/**
	 * In XSupportKitImpl the context's long user id selects the tool, so a null context throws.
	 */
	public IXSupportAssistTool getAssistTool(UserContext userContext);
}
