/*
 * A plain holder for one recent-conversation entry, implementing IRecentConversation. Values go in
 * through setters and come out through the interface getters, with no checks or derived state in
 * between. userId is returned by getLongContactId, and topTime by getSetTopTime.
 */
package com.alibaba.mobileim.channel.cloud.contact;

import com.alibaba.mobileim.channel.contact.IRecentConversation;
import com.alibaba.mobileim.channel.message.IMsg;

/**
 * 这个类不关心内部的值正确性，都交由调用方去完成
 */
public class CloudRecentConversation implements IRecentConversation{
	private String userId;
	private IMsg msg;
	private int unreadCount;
	private long latestMsgTime;
	private long unreadTimeStamp;
	private boolean isTribe;
	private boolean isTop;
	private long topTime;
	
	private boolean isDeleted;
	
	/**
	 * Because the constructor is protected, instances are created only within this package or by
	 * subclasses, which then fill the fields through the setters.
	 */
	protected CloudRecentConversation(){
		//DO NOTHING
	}
	
	public void setLatestMsgTime(long latestMsgTime) {
		this.latestMsgTime = latestMsgTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setMsg(IMsg msg) {
		this.msg = msg;
	}
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	public void setTribe(boolean isTribe) {
		this.isTribe = isTribe;
	}
	public void setUnreadTimeStamp(long unreadTimeStamp) {
		this.unreadTimeStamp = unreadTimeStamp;
	}
	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}
	public void setTopTime(long topTime) {
		this.topTime = topTime;
	}
	@Override
	public boolean isDeleted() {
		return isDeleted;
	}
	/**
	 * The deleted flag stays false until this setter is called.
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	
	@Override
	public String getLongContactId() {
		return userId;
	}
	@Override
	public IMsg getLatestMsg() {
		return msg;
	}
	@Override
	public long getLatestMsgTime() {
		return latestMsgTime;
	}
	@Override
	public int getUnreadCount() {
		return unreadCount;
	}
	@Override
	public boolean isTribe() {
		return isTribe;
	}
	@Override
	public long getUnreadTimeStamp() {
		return unreadTimeStamp;
	}
	@Override
	public boolean isTop() {
		return isTop;
	}
	@Override
	public long getSetTopTime() {
		return topTime;
	}
}
