package com.taobao.alijk.im.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.kit.common.IMUtility;
import com.taobao.alijk.im.Utils;
import com.taobao.alijk.im.helper.SelvodorWxAccountHelper;
import com.taobao.selvodor.im.helper.ImLoginHelper;
import com.taobao.alijk.im.unit.DdtMessageBody;
import com.taobao.selvodor.push.BasePushParser;

/**
 * Builds the notification for an OpenIM message. The body is wrapped in DdtMessageBody only when
 * the message has one, so every use checks it for null.
 */
public class OpenImPushParser extends BasePushParser {
	
	public static final String BUNDLE_URSERID = "userId";
	
	protected DdtMessageBody mDdtMessageBody;
	protected IYWContact mIywContact;
	protected YWMessage mYwMessage;

	public OpenImPushParser(Context conetxt,IYWContact iywContact,YWMessage ywMessage) {
		// No push data goes to the base parser; every field comes from the contact and the
		// message.
		super(conetxt, null);
		mIywContact = iywContact;
		mYwMessage = ywMessage;
		YWMessageBody messageBody = mYwMessage.getMessageBody();
		if(messageBody != null) {
			mDdtMessageBody = new DdtMessageBody(messageBody.getContent(), messageBody.getSummary());
		}
 	}

	@Override
	public String getContentText() {
		// Prefers the structured body content. Otherwise shows "sender:content", using
		// placeholders for audio and images.
		if (mDdtMessageBody != null && mDdtMessageBody.getBody() != null
				&& !TextUtils.isEmpty(mDdtMessageBody.getBody().getContent())) {
			return mDdtMessageBody.getBody().getContent();
		} else {
			String msgContent = getSenderContent();
			String sendName = getSenderName();
			return sendName + ":" + msgContent;
		}
	}
	
	@Override
	public int getNotificationId() {
		// Order accounts are checked first and share one id per button URL. Other selvodor accounts
		// get one notification per message. Everything else gets one per conversation, so a newer
		// message replaces the older one.
		String nickName = mIywContact.getUserId();
		if(SelvodorWxAccountHelper.isOrder(nickName) && mDdtMessageBody != null && mDdtMessageBody.getBody() != null) {
			return mDdtMessageBody.getBody().getButtonUrl().hashCode();
		} else if(SelvodorWxAccountHelper.isSelvodorAConversation(nickName)){
			return String.valueOf(mYwMessage.getMsgId()).hashCode();
		} else {
			return mYwMessage.getConversationId().hashCode();
		}
	}
	
	@Override
	public String getContentTitle() {
		if(mDdtMessageBody != null && mDdtMessageBody.getBody() != null 
				&& !TextUtils.isEmpty(mDdtMessageBody.getBody().getTitle())) {
			return mDdtMessageBody.getBody().getTitle();
		}
		return super.getContentTitle();
	}
	
	// Sub type 2 is audio, 1 is image
	private String getSenderContent() {
		String content = "";
		if (mYwMessage.getSubType() == 2) {
			content = "[语音]";
		} else if (mYwMessage.getSubType() == 1) {
			content = "[图片]";
		} else {
			content = mYwMessage.getContent();
		}
		return content;
	}
	
	private String getSenderName() {
		IYWContact contact = mIywContact;
		String userId = contact.getUserId();
		YWIMKit imKit = ImLoginHelper.getInstance().getIMKit(contact.getAppKey());
		String userName = userId;
		if (imKit == null) {
			return userName;
		}
		// Profile show name first, then the WX contact. The user id stays when no kit exists or both
		// lookups return null; the second lookup's show name is used even if empty.
		IYWContact tmpContact = IMUtility.getContactProfileInfo(imKit.getUserContext(), userId,contact.getAppKey());
		if (tmpContact != null && !TextUtils.isEmpty(tmpContact.getShowName())) {
			userName = tmpContact.getShowName();
		} else {
			tmpContact = imKit.getContactService().getWXIMContact(userId);
			if (tmpContact != null) {
				userName = tmpContact.getShowName();
			}
		}
		return userName;
	}
	
	@Override
	public Intent getActivityIntent(){
		String nickName = mIywContact.getUserId();
		String appkey = mIywContact.getAppKey();
		Intent intent = null;
		// A button URL always wins. With no URL, care-reminder and relation-apply accounts get a
		// null intent, and other selvodor accounts open MessageDetailActivity. A missing body also
		// gives null.
		if(SelvodorWxAccountHelper.isSelvodorAConversation(nickName)) {
			if(mDdtMessageBody != null && mDdtMessageBody.getBody() != null) {
				String buttonUrl = mDdtMessageBody.getBody().getButtonUrl();
				if(!TextUtils.isEmpty(buttonUrl)) {
					intent = Utils.getIntentFromUrl(mContext, buttonUrl);
				} else if(!SelvodorWxAccountHelper.isCareReminderConversation(nickName)
						&& !SelvodorWxAccountHelper.isRelationApplyConversation(nickName)) {
					intent = new Intent();
					intent.setClassName(mContext,"com.taobao.alijk.messages.activity.MessageDetailActivity");
					intent.putExtra(BUNDLE_URSERID, nickName);
					intent.putExtra("name", SelvodorWxAccountHelper.getTitleByNick(nickName));
				}
			}
		} else {
			YWIMKit imkit = ImLoginHelper.getInstance().getIMKit(appkey);
			// Null intent when no kit exists for this app key.
			if (imkit != null) {
				intent = imkit.getChattingActivityIntent(nickName,appkey);
			} 
		}
		return intent;
	}
}
