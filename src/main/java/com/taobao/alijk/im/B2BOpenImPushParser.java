/*
 * Chat-message push parser built on OpenImPushParser. It supplies the B2B launcher icon, derives
 * the notification id from the message's conversation, and builds the tap intent that opens a chat
 * with the pushed contact.
 */
package com.taobao.alijk.im;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImLoginHelper;
import com.taobao.alijk.im.push.OpenImPushParser;

public class B2BOpenImPushParser extends OpenImPushParser {

	public B2BOpenImPushParser(Context context, IYWContact contact, YWMessage msg) {
		super(context, contact, msg);
	}

	/**
	 * Hashing the conversation id gives every message from one conversation the same notification
	 * id.
	 */
	@Override
	public int getNotificationId() {
		return mYwMessage.getConversationId().hashCode();
	}

	@Override
	public int getSmallIcon() {
		return R.drawable.ic_launcher_b2b;
	}

	/**
	 * Looks up the IM kit registered for the contact's app key; when none is registered, the
	 * intent stays null and null is returned.
	 */
	@Override
	public Intent getActivityIntent() {
		String userId = mIywContact.getUserId();
		String targetAppKey = mIywContact.getAppKey();
		Intent activityIntent = null;
		YWIMKit kit = ImLoginHelper.getInstance().getIMKit(targetAppKey);
		if(kit != null) {
			activityIntent = kit.getChattingActivityIntent(userId, targetAppKey);
		}
		return activityIntent;
	}

}
