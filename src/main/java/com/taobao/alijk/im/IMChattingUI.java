/*
 * Customizes the IM chat page: it builds a BBClientActionBar title whose text depends on the
 * conversation type, keeps the reply bar visible and rounds chat images. For P2P conversations,
 * onActivityCreated stores the contact's kit, user id and fragment and registers a profile
 * listener. When a profile changes, updateContact re-reads the contact's show name and retitles
 * the bar. onDestroy unregisters that listener, so both lifecycle calls must reach the same
 * instance.
 */
package com.taobao.alijk.im;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.taobao.alijk.config.BBClientActionBar;
import com.taobao.selvodor.im.helper.ImLoginHelper;

public class IMChattingUI extends IMChattingPageUI {
	private BBClientActionBar mActionBar;
	private YWIMKit mIMKit = null;
	private String mAppkey;
	private String mUserId;
	private Fragment mFragment;

	/**
	 * Only the no-argument update is handled. It relies on mIMKit and mUserId set in
	 * onActivityCreated, and it has no effect while mIMKit is null.
	 */
	private IContactProfileUpdateListener mIContactProfileUpdateListener = new IContactProfileUpdateListener() {

		@Override
		public void onProfileUpdate(String userId, String appKey) {
		}

		@Override
		public void onProfileUpdate() {
			updateContact();
		}
	};

	public IMChattingUI(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public boolean needHideTitleView(Fragment fragment,YWConversation conversation ) {
		return false;
	}

	/**
	 * P2P title: the contact's own show name, else the name from the contact service's profile
	 * callback, else the raw user id. Tribe chats use the tribe name with a fixed fallback; shop
	 * chats use AccountUtils' short form of the conversation id. Any other type leaves the title
	 * null.
	 */
	@Override
	public View getCustomTitleView(Fragment fragment, Context context, final LayoutInflater inflater,YWConversation conversation) {
		mActionBar = new BBClientActionBar(fragment.getActivity() );
		Bundle mParams = fragment.getActivity().getIntent().getExtras();
		if(mParams != null ) {
			mParams.getString("key_title_right_str");
			mParams.getString("key_traget_activity");
		}
		String title=null;
		if (conversation.getConversationType() == YWConversationType.P2P) {
			YWP2PConversationBody conversationBody = (YWP2PConversationBody)conversation.getConversationBody();
			String appkey = conversationBody.getContact().getAppKey();
			conversationBody.getContact().getUserId();
			// Stores the kit for this contact's app key so updateContact can use it later; it
			// stays null when no kit is registered for that key.
			mIMKit = ImLoginHelper.getInstance().getIMKit(appkey);
			if (!TextUtils.isEmpty(conversationBody.getContact().getShowName())) {
				title = conversationBody.getContact().getShowName();
			}else if(null != mIMKit && mIMKit.getContactService() != null){
				IYWContactProfileCallback callback = mIMKit.getContactService().getContactProfileCallback();
				if(callback != null){
					IYWContact contact = callback.onFetchContactInfo(conversationBody.getContact().getUserId());
					if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
						title = contact.getShowName();
					}
				}
			}
			if(TextUtils.isEmpty(title)){
				title = conversationBody.getContact().getUserId();
			}
		} else if(conversation.getConversationBody() instanceof YWTribeConversationBody){
			title = ((YWTribeConversationBody)conversation.getConversationBody()).getTribe().getTribeName();
			if (TextUtils.isEmpty(title)) {
				title = "自定义的群标题";
			}
		}else if (conversation.getConversationType() == YWConversationType.SHOP) {
			title = AccountUtils.getShortUserID(conversation.getConversationId());
		}

		mActionBar.setTitle(title);
		return mActionBar;
	}


	@Override
	public boolean needHideChattingReplyBar(YWConversation conv) {
		return false;
	}

	@Override
	public float getRoundRadiusDps() {
		return 12.6f;
	}

	@Override
	public boolean needRoundChattingImage() {
		return true;
	}

	/**
	 * Fetches the contact for mUserId through the profile callback and retitles the bar only when
	 * a non-empty show name comes back, so a missing profile keeps the current title.
	 */
	private void updateContact(){
		if(null !=  mIMKit){
			IYWContactProfileCallback callback = mIMKit.getContactService().getContactProfileCallback();
			String nickName = null;
			if (null != callback) {
				IYWContact contact = callback.onFetchContactInfo(mUserId);
				if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
					String name = contact.getShowName();
					nickName = name;
				}
			}
			if(mActionBar != null && !TextUtils.isEmpty(nickName)) {
				mActionBar.setTitle(nickName);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle arg0,Fragment fragment, YWConversation conversation) {
		super.onActivityCreated(arg0,fragment, conversation);
		// Null conversation, fragment or activity skip all setup, as do non-P2P chats; mAppkey,
		// mUserId and mFragment then stay unset.
		if(conversation != null){
			if (fragment != null) {
				if (fragment.getActivity() != null
						&& conversation.getConversationBody() instanceof YWP2PConversationBody) {
					// Only P2P conversations register for profile updates here.
					YWP2PConversationBody conversationBody = (YWP2PConversationBody)conversation.getConversationBody();
					String appkey = conversationBody.getContact().getAppKey();
					mIMKit = ImLoginHelper.getInstance().getIMKit(appkey);
					if(mIMKit != null) {
						// The listener is added only when a kit exists for the app key;
						// showCustomView gets null before that.
						mIMKit.showCustomView(null);
						IYWContactService contactService = mIMKit.getContactService();
						contactService.addProfileUpdateListener(mIContactProfileUpdateListener);
					}
					mAppkey = appkey;
					mUserId = conversationBody.getContact().getUserId();
					mFragment = fragment;
				}
			}
		}
	}

	@Override
	public void onDestroy(Fragment fragment, YWConversation conversation) {
		// Removes the listener from whichever kit mIMKit holds last, then releases the fragment
		// reference before the superclass teardown.
		if (mIMKit != null) {
			IYWContactService contactService = mIMKit.getContactService();
			contactService.removeProfileUpdateListener(mIContactProfileUpdateListener);
		}
		mFragment = null;
		super.onDestory();
	}
}
