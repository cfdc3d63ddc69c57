/*
 * Declares what a tribe chat screen plugin exposes to the chat fragment: setup, @-mention
 * handling, member nickname loading, unread @-message navigation and lifecycle callbacks. initData
 * and initView hand it the fragment, kit, contact service, list view, adapter, reply bar and
 * presenter it works against. The setters let the host replace the list view, pull-to-refresh
 * view, adapter and message list later.
 */
package com.alibaba.mobileim.xplugin.tribe.interfacex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.ChattingDetailAdapter;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.util.IKeepClassForProguard;
import com.taobao.qui.component.refresh.CoPullToRefreshView;

import java.util.List;
import java.util.Map;

public interface IXTribeChattingFragment extends IKeepClassForProguard{
	
	public void initData(final int conversationType, final IYWContactService contactService, final UserContext userContext,
			final String tribeName, final Handler replyHandler, final ChattingFragment fragment, final YWIMKit mImKit);
	
	public void initTitle();
	
	public void initView(final ListView listView, final CoPullToRefreshView pullRefreshView,
			List<YWMessage> messagesList,
					 ChattingDetailAdapter mAdapter, final ChattingReplayBar mRelayBar,
					 final NormalChattingDetailPresenter mChattingDetailPresenter,
					 final String mTribeSelfName, final TextView mPlatformTv);
	
	/**
	 * 初始化群聊天
	 */
	public boolean initTribeChatting();

	/**
	 * 收到新消息，更新群名的处理
	 * @param msg
	 */
	public void updateTribeName(Message msg);
	
	public void onTribeScrollChanged();
	
	public void getTribeMembersWithNick();
	
	public void getTribeMembersFromServer();

	/**
	 * 根据Intent发送@消息
	 */
	public boolean sendAtMsgByIntent(Intent data);
	
	public String getTribeForwardSummary(String content);
	
	/**
	 * Same shapes as the Fragment methods getActivity and startActivity, so the implementation can
	 * expose its host Activity and launch Intents through this interface.
	 */
	public Activity getActivity();
	
	public long getTribeId();

	public void updateMemberNick(int uri, YWMessage msg);

	public void onStop();
	
	public void handleAtMembers(final YWMessage ywMsg);
	public void sendAtAckForMsg(final YWMessage message);
	
	public boolean getUserVisibleHint();

	public Map<String, String> getTribeMembersNickCache();

	public void setPullRefreshListView(CoPullToRefreshView pullRefreshLv);

	public void setListView(ListView list);

	public void setAdapter(ChattingDetailAdapter chattingDetailAdapter);

	public void setYwMessageList(List<YWMessage> ywMessageList);
	
	public void onDestroy();

	public List<YWMessage> getMessagesListCopy();
	
	public void checkLoadUnreadAtMsgList();

	public void loadUnreadAtMsgList();
	
	public void scrollToBottom();

	public void setAtEnable(boolean enable);

	public void restoreMessageList();
	
	public boolean disposeAtMsgClickFromRecList();
	
	public void initAtView(View view);
	
	/**
	 * Shared String key declared on the interface, so host and plugin refer to one literal instead
	 * of repeating it.
	 */
	public static final String SEND_AT_MSG_UNREADLIST = "sendAtMsgUnreadList";
	
	public void initUnReadAtMsg();
	
	public void onInvisibleItemComing();
	
	public void specialHandleCloudSyncWithAtMessage();
	
	/**
	 * Named int values for a range direction: ABOVE is 0, BELOW is 1 and BOTH is 2. This is a
	 * class of int constants, not an enum, so any int compiles where these are expected.
	 */
	public class RangeFlag{
		public static final int ABOVE = 0;
		public static final int BELOW = 1;
		public static final int BOTH = 2;
	}
	
	/**
	 * 在会话列表回调页面看到消息中的@人显示
	 * @param recMsg 
	 * @param msgLableContent 回调页面@消息的消息摘要
	 * @return 回调页面需要展示的消息内容
	 */
	public CharSequence disposeAtSpanForRecMsg(YWMessage recMsg, CharSequence msgLableContent);
	
	/**
	 * rangeFlag is a plain int, so using RangeFlag.ABOVE, BELOW or BOTH is up to the caller;
	 * amount is not checked at this level either.
	 */
	public void loadMsgContext(YWMessage msg, int amount, int rangeFlag);

	public void startActivity(Intent i);
}
