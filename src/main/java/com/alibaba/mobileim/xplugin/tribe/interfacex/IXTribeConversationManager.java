/*
 * Declares how the conversation manager delegates tribe work: building Conversation items from
 * stored ConversationModel records for ordinary and HJ tribes, creating YWConversation objects
 * from an identifier, and exposing the tribe message callback. init and setYWContactMgr hand in
 * the account and the managers it works with.
 */
package com.alibaba.mobileim.xplugin.tribe.interfacex;

import com.alibaba.mobileim.channel.event.ITribeMessageCallback;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.lib.model.conversation.ConversationModel;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.lib.presenter.contact.IContactManager;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.alibaba.mobileim.lib.presenter.conversation.ConversationManager;
import com.alibaba.mobileim.lib.presenter.conversation.IConversation;

public interface IXTribeConversationManager {

	public Conversation newTribeConversationItem(Account account,
			IConversation.IConversationListListener listener,
			ConversationModel conversationBean);

	ITribeMessageCallback getTribeMsgCallback();

	Conversation newHJTribeConversationItem(Account account,
			IConversation.IConversationListListener listener,
			ConversationModel conversationBean);

	void setYWContactMgr(YWContactManager contactManager);

	void init(Account account, IContactManager contactMgr,
			ConversationManager conversationManager);

	/**
	 * Ordinary and HJ variants come in pairs, both here and in the item builders; call the one
	 * that matches the conversation's tribe kind.
	 */
	public YWConversation createTribeConversation(final String cvsIdentifier);

	public YWConversation createHJTribeConversation(final String cvsIdentifier);
	
	
}
