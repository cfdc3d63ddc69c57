/*
 * Declares the network requests for tribes: creating, joining, quitting and closing tribes,
 * managing members, roles and nicknames, sending plain, @, withdraw and @-ack messages, and
 * changing at-all settings. Every method takes the acting EgoAccount and an IWxCallback and
 * returns void, so any result has to come back through the callback.
 */
package com.alibaba.mobileim.xplugin.tribe.interfacex;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.IMsg;

import java.util.HashMap;
import java.util.List;

public interface IXTribeSocketChannel {

	public void closeTribe(EgoAccount account, IWxCallback callback,
			long tribeId);

	/**
	 * quiteTribe further down has exactly the same parameters as this method; the two are separate
	 * methods, so an implementation must provide both.
	 */
	public void quitTribe(EgoAccount account, IWxCallback callback, long tribeId) ;
	
	

	/**
	 * Two overloads: the shorter one has no tribeType or checkType, and which values it uses
	 * instead is left to the implementation.
	 */
	public void createTribe(EgoAccount account, IWxCallback callback,
			String tribeName, String icon,
			List<String> values);		
	
	public void createTribe(EgoAccount account, IWxCallback callback,
			String tribeName, String icon,
			List<String> values, int tribeType, int checkType);	
	
	
	public void expelTribeMember(final EgoAccount account, final IWxCallback callback,final long tribeId, final String uId);


	public void getTribeMemberList(final EgoAccount account, final IWxCallback callback,final long tribeId, final int cursorFlag, final int nextcursor);
	
	
	public void getMySelfInfoInTribe(EgoAccount account, long tribeId, IWxCallback callback);
	
	
	void getTribeList(EgoAccount account, IWxCallback callback,
			int cursorFlag, int[] role);
	
	public void onInvite2JoinInTribe(EgoAccount account, IWxCallback callback, long tribeId,
			String inviteId, String inviteName, String text,
			int agree, int type);
	
	/**
	 * The callback comes last here, as in several later methods, while most earlier methods take
	 * it second; check the order when calling.
	 */
	public void  examAskJoinTribe(EgoAccount account,final long tribeId, final String applyId,  final int result, final String message, IWxCallback callback);

	
	public void modifyTribeInfo(EgoAccount account, IWxCallback callback,
			long tribeId, String name, String bulletin);
	
	public void modifyTribeInfo(EgoAccount account, IWxCallback callback,
			long tribeId, String name, String bulletin, int joinMode, String icon);
	

	/**
	 * The overloads differ by an extra int count ahead of tribeId and by the list being named
	 * followers instead of ids.
	 */
	public void inviteTribeUsers(EgoAccount account, IWxCallback callback,
			long tribeId, List<String> ids);

	public void inviteTribeUsers(EgoAccount account, IWxCallback callback,
			int count, long tribeId, List<String> followers);

	/**
	 * The two-argument-shorter form carries no join type or message.
	 */
	public void joinTribe(EgoAccount account, IWxCallback callback, long tribeId, int type, String msg);

	public void joinTribe(EgoAccount account, IWxCallback callback, long tribeId);
	
	public void modifyTribeHead(EgoAccount account, long tribeId,
			String formalIcon, IWxCallback callback) ;
	
	public void sendTribeMessage(EgoAccount account, IWxCallback callback,
			long tribeId, IMsg wxMsg, int wxTimeout);
	
	/**
	 * Adds a list of member id strings to the plain send; the WithNick variant below takes one
	 * String-to-String map per member instead.
	 */
	public void sendTribeAtMessage(EgoAccount account, IWxCallback callback,
			long tribeId, IMsg wxMsg,  int wxTimeout, List<String> memberIds, int timeOut);

	public void sendTribeAtMessageWithNick(EgoAccount account, IWxCallback callback,
			long tribeId, IMsg wxMsg,  int wxTimeout, List<HashMap<String,String>> memberIds, int timeOut);
	
	public void getTribeMemberNickFromServer(EgoAccount tribeSocketChannel, long tribeLongId,
			List<String> serverIds, IWxCallback callback);

	public void getTribeInfo(EgoAccount account, IWxCallback callback, long tribeId, int requestType, int courseFlag);

	public void sendTribeWithdrawMessage(EgoAccount account, IWxCallback callback, long tribeId, IMsg msg, int timeout);
	
	/**
	 * Takes a list of IMsg, so several messages can be acknowledged in one request.
	 */
	public void sendTribeAtAck(final EgoAccount account, final IWxCallback callback,  final long tribeId, 
			List<IMsg> msgMap, int timeout);
	
	/**
	 * 禁止群成员@全体
	 */
	public void disableAtAllForAllTribeMember(EgoAccount account, long tribeId, IWxCallback callback);
	
	/**
	 * 允许群成员@全体
	 */
	public void enableAtAllForAllTribeMember(EgoAccount account, long tribeId, IWxCallback callback);
	/**
	 * 是否@all
	 */
	public void getAtAllSettingsForAllTribeMember(EgoAccount account, long tribeId, IWxCallback callback);

	void setMemberLevel(EgoAccount account, long tribeId, String tribeMember,
			int level, IWxCallback callback);

	public void modifyTribeUserNick(EgoAccount account, long tribeId,
			String tribeMemberTribeNick, String tribeMemberNick, IWxCallback callback);

	public void quiteTribe(EgoAccount account, IWxCallback callback,
			long tribeId ) ;
	public void agreeTribeInvite(EgoAccount account, long tribeId,
			String inviteId, String inviteName, String message, IWxCallback callback);

}
