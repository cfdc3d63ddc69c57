/*
 * Declares the tribe part of the conversation list adapter. init receives the kit, the support
 * adapter, a Context and a Fragment. The other hooks take a row's ViewHolder and position to fill
 * in tribe names, system text and @-notices and to wire head clicks, and two methods refresh the
 * list.
 */
package com.alibaba.mobileim.xplugin.tribe.interfacex;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.xplugin.support.interfacex.IXSupportConversationAdapter;
import com.alibaba.util.IKeepClassForProguard;

public interface IXTribeConversationAdapter extends IKeepClassForProguard {

	public void init(final YWIMKit mIMKit,
			final IXSupportConversationAdapter conversationAdapter, Context context, Fragment fragment);
	
	/**
	 * Receives the latestAuthor computed so far and returns a String. Java passes the reference by
	 * value, so any new author reaches the caller only through the return value.
	 */
	public String handleTribeConversationAndGetLatestAuthor(
			YWConversation conversation,
			final IXSupportConversationAdapter.ViewHolder viewHolder,final int position,
			String latestAuthor, YWMessage lastMessage, String sysMsg);

	public void initTribeHeadOnClick(YWConversation conversation);
	
	public void handleAtMsgNotify(final IXSupportConversationAdapter.ViewHolder viewHolder, final YWConversation conversation);
	
	public void notifyDataSetChangedWithAsyncLoad();
	
	public void notifyDataSetChanged();
	
	public String handleTribeSystemMessageAndGetContent(YWConversation conversation, YWMessage msg);
	
	public String getTribeCvsName(YWConversation conversation, String platformTag);
	

}
