/*
 * Extends the public IYWTribeService with the conversions and operations the plugin needs
 * internally. These turn YWTribe and IYWContact objects into internal tribe item and contact
 * types, create blank items and members, fetch tribe info asynchronously through an IWxCallback,
 * and maintain a tribe nickname cache.
 */
package com.alibaba.mobileim.xplugin.tribe.interfacex;

import com.alibaba.mobileim.YWAccount;
import com.alibaba.mobileim.channel.event.ITribeMessageCallback;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.Map;

public interface IXTribeManager extends IYWTribeService {

	public IXTribeItem YWTribe2WXTribe(YWTribe ywTribe);

	public IWxContact IYWContact2IWxContact(long tribeId,
			IYWContact ywTribeContact);

	public IXTribeItem createTribeItem();

	public IXTribeMember createTribeMember(String userId) ;

	public void asyncFetchTribeInfo(long tribeId, IWxCallback callback);

	void quitTribe(long tribeId);

	public Map<String, String> getTribeNickCache();
	
	public void saveNewNick(String tribeShowName,
			long tribeId, String cacheKey);

	public void initTribeCacheData();
	
	public void setCurrentAccount(YWAccount someone);
	
	/**
	 * Takes the tribe id as a String here, while the other methods in this interface take a long
	 * tribeId.
	 */
	public String getTribeRole(String tribeId, long String);
	
	public String getTribeShowName(long tribeId, String tribeMember,
			IWxCallback iWxCallback);
	
	public void setMemberLevel(long tribeId, String targetId, int level, IWxCallback callback);
	

	public void examAskJoinTribe(final long tribeId, final String applyId,  final int result, final String message,  IWxCallback callback);

	public IXTribeItem getSingleTribe(long tribeId);

	public ITribeMessageCallback getTribeMsgCallback();
}
