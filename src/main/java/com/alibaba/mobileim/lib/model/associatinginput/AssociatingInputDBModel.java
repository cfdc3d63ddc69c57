/*
 * Holds one row of associating-input settings for a seller: whether the feature is on, the request
 * interval, the last request time and an extra string. The Cursor constructor reads a row by
 * column name, and getContentValues writes the same five columns back. Both methods must use the
 * same column names, so a renamed column has to change in both places.
 */
package com.alibaba.mobileim.lib.model.associatinginput;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.mobileim.lib.model.datamodel.IDBModel;

public class AssociatingInputDBModel implements IDBModel {

	private String sellerNick;
	/**
	 *  商家是否开启联想输入
	 */
	private boolean isEnable;

	/**
	 * 请求间隔
	 */
	private int requestInterval;

	/**
	 * 上次请求的时间
	 */
	private long lastRequestTime;

	private String extra = "";
	
	/**
	 * Reads the row the cursor is positioned on, so the caller must move the cursor first. The
	 * enable column is read as an int, and only 1 maps to true; 0, 2 or any other value gives
	 * false.
	 */
	public AssociatingInputDBModel(Cursor cursor){
		sellerNick = cursor.getString(cursor.getColumnIndex("sellerNick"));
		isEnable = cursor.getInt(cursor.getColumnIndex("enable")) == 1;
		requestInterval = cursor.getInt(cursor.getColumnIndex("requestInterval"));
		lastRequestTime = cursor.getLong(cursor.getColumnIndex("lastRequestTime"));
		extra = cursor.getString(cursor.getColumnIndex("extra"));
	}

	/**
	 * Leaves extra at its initial empty string.
	 */
	public AssociatingInputDBModel(String sellerNick, boolean isEnable,
			int requestInterval, long lastRequestTime) {
		super();
		this.sellerNick = sellerNick;
		this.isEnable = isEnable;
		this.requestInterval = requestInterval;
		this.lastRequestTime = lastRequestTime;
	}
	
	/**
	 * Leaves lastRequestTime at 0, so a stored row starts with no recorded request.
	 */
	public AssociatingInputDBModel(String sellerNick, boolean isEnable,
			int requestInterval, String extra) {
		super();
		this.sellerNick = sellerNick;
		this.isEnable = isEnable;
		this.requestInterval = requestInterval;
		this.extra = extra;
	}


	@Override
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("sellerNick", sellerNick);
		values.put("enable", isEnable);
		values.put("requestInterval", requestInterval);
		values.put("lastRequestTime", lastRequestTime);
		values.put("extra", extra);
		return values;
	}

	public String getSellerNick() {
		return sellerNick;
	}

	public void setSellerNick(String sellerNick) {
		this.sellerNick = sellerNick;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public int getRequestInterval() {
		return requestInterval;
	}

	public void setRequestInterval(int requestInterval) {
		this.requestInterval = requestInterval;
	}

	public long getLastRequestTime() {
		return lastRequestTime;
	}

	public void setLastRequestTime(long lastRequestTime) {
		this.lastRequestTime = lastRequestTime;
	}

}
