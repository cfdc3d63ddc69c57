/*
 * Holds a process-wide registry of whitelisted account nicks. Each nick is paired with callbacks
 * that compute a notification id and the intent to open. An optional filter decides whether a push
 * from a user and app key is dropped. Callers register accounts with addWhiteListAccount and test
 * membership with isWhiteListAccount before asking for the id or intent.
 */
package com.taobao.alijk.im.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.HashMap;
import java.util.HashSet;

public class PushFilterManager {
	
	public static interface IPushFilter {
		boolean needFilter(String userId,String appKey);
	}
	
	public static interface NotificationIdGetter {
		int getNotificationId(IYWContact iywContact,YWMessage ywMessage);
	}
	
	public static interface ActivityIntentGetter {
		Intent getActivityIntent(Context context,IYWContact iywContact,YWMessage ywMessage);
	}
	
	private static volatile PushFilterManager sInstance;
	
	private IPushFilter mPushFilter;
	
	private HashSet<String> mWhiteListAccounts;
	private HashMap<String, NotificationIdGetter> mNotificationIdGetterMap;
	private HashMap<String, ActivityIntentGetter> mActivityIntentGetterMap;
	
	private NotificationIdGetter defaultNotificationIdGetter;

	/**
	 * This is double-checked lazy creation. The field is volatile, so a thread that sees it
	 * non-null also sees the fully built collections.
	 */
	public static PushFilterManager getInstance(){
		if(sInstance == null){
			synchronized (PushFilterManager.class) {
				if(sInstance == null){
					sInstance = new PushFilterManager();
				}
			}
		}
		return sInstance;
	}
	
	public PushFilterManager() {
		mWhiteListAccounts = new HashSet<String>();
		mNotificationIdGetterMap = new HashMap<String, NotificationIdGetter>();
		mActivityIntentGetterMap = new HashMap<String, ActivityIntentGetter>();
		defaultNotificationIdGetter = new NotificationIdGetter() {
			
			@Override
			public int getNotificationId(IYWContact iywContact, YWMessage ywMessage) {
				// Gives one notification per message: a message with id 42 gets "42".hashCode(),
				// so later messages do not replace earlier ones.
				return String.valueOf(ywMessage.getMsgId()).hashCode();
			}
		};
	}
	
	/**
	 * With no filter set, nothing is filtered.
	 */
	public boolean needFilter(String userId,String appKey) {
		if(mPushFilter != null ) {
			return mPushFilter.needFilter(userId,appKey);
		}
		return false;
	}
	
	public boolean isWhiteListAccount(String nickName){
		return mWhiteListAccounts.contains(nickName);
	}
	
	public void setPushFilter(IPushFilter filter){
		mPushFilter = filter;
	}
	
	/**
	 * The nick must be registered first. For an unknown nick the lookup returns null and this call
	 * throws NullPointerException; getActivityIntent behaves the same way.
	 */
	public int getNotificationId(String nickName,IYWContact iywContact,YWMessage message){
		return mNotificationIdGetterMap.get(nickName).getNotificationId(iywContact, message);
	}
	
	public Intent getActivityIntent(String nickName,Context context,IYWContact iywContact,YWMessage message){
		return mActivityIntentGetterMap.get(nickName).getActivityIntent(context, iywContact, message);
	}
	
	public void addWhiteListAccount(String nickName,NotificationIdGetter notificationIdGetter,ActivityIntentGetter activityIntentGetter){
		mWhiteListAccounts.add(nickName);
		mNotificationIdGetterMap.put(nickName, notificationIdGetter);
		mActivityIntentGetterMap.put(nickName, activityIntentGetter);
	}
	
	public void addWhiteListAccount(String nickName,ActivityIntentGetter activityIntentGetter){
		addWhiteListAccount(nickName, defaultNotificationIdGetter, activityIntentGetter);
	}
}
