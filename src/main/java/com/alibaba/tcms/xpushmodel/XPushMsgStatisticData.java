/*
 * Holds one statistics record for pushed messages, stored as a database row. The Cursor
 * constructor reads each column by name, and getContentValues writes the same names back, so a
 * record survives a load and save round trip. The four duration lists are saved as their toString
 * text and rebuilt by their string constructors. The message id set is saved as HashSet text and
 * parsed back by getMsgIdSet. The no-argument constructor starts a record stamped with the current
 * server time, and isInCurDay checks that stamp against the bounds of the current day.
 */
package com.alibaba.tcms.xpushmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.utils.TcmsTimeUtils;
import com.alibaba.wxlib.util.TimeUtils;

import java.util.HashSet;

public class XPushMsgStatisticData {


	private static final String TAG="XPushMsgStatisticData";
	/**
	 * Row key, saved as "recordId". A new record takes its creation time from latestTime as its
	 * id. No setter exists, so the id changes only by reloading from a cursor.
	 */
	private long id;
	private String appKey;
	private String xpushVersion;
	private PowerOnOffDurationList powerOnOffDurationList;
	private NetworkOnOffDurationList networkOnOffDurationList;
	private TcmsAliveDurationList tcmsAliveDurationList;
	private TcmsConnectDurationList tcmsConnectDurationList;
	/**
	 * The time stamp isInCurDay checks. Callers update it through setLatestTime; nothing in this
	 * class refreshes it.
	 */
	private long latestTime;

	/**
	 * Like the other counters below, it is stored under a column of the same name and only read
	 * and written through accessors; nothing in this class increments it.
	 */
	private int msgTotalCount;

	private int msgToAppCount;

	private int msgTotalCountIncPowerOnOff;

	private int msgToAppCountIncPowerOnOff;

	private int msgToNativeCountNetOff;

	private int msgToAppCountNetOff;

	private int msgInTimeCount;

	private int msgInTimeCountNetOff;

	/**
	 * Saved under the column "monitorHasSend", whose name differs from the field, so both the
	 * reading and writing code must use that spelling.
	 */
	private int monitorDataHasSend;
	/**
	 * Message ids, saved as the set's toString text. Being a set, it holds each id once and keeps
	 * no order.
	 */
	private HashSet<Long> msgIdSet;

	/**
	 * The cursor must already be positioned on a row that holds every column named here. The four
	 * list columns are parsed as JSON text, and the "msgIds" column is parsed by getMsgIdSet.
	 */
	public XPushMsgStatisticData(Cursor cursor) {
		this.id = cursor.getLong(cursor.getColumnIndex("recordId"));
		this.appKey = cursor.getString(cursor.getColumnIndex("appKey"));
		this.xpushVersion = cursor.getString(cursor.getColumnIndex("xpushVersion"));
		this.powerOnOffDurationList = new PowerOnOffDurationList(cursor.getString(cursor.getColumnIndex(
				"powerOnOffDuration")));
		this.networkOnOffDurationList = new NetworkOnOffDurationList(cursor.getString(cursor.getColumnIndex(
				"networkOnOffDuration")));
		this.tcmsAliveDurationList = new TcmsAliveDurationList(cursor.getString(cursor.getColumnIndex("tcmsAliveOnOff")));
		this.tcmsConnectDurationList = new TcmsConnectDurationList(cursor.getString(cursor.getColumnIndex("tcmsConnectOnOff")));
		this.latestTime = cursor.getLong(cursor.getColumnIndex("latestTime"));
		this.msgTotalCount = cursor.getInt(cursor.getColumnIndex("msgTotalCount"));
		this.msgToAppCount = cursor.getInt(cursor.getColumnIndex("msgToAppCount"));
		this.msgTotalCountIncPowerOnOff = cursor.getInt(cursor.getColumnIndex("msgTotalCountIncPowerOnOff"));
		this.msgToAppCountIncPowerOnOff = cursor.getInt(cursor.getColumnIndex("msgToAppCountIncPowerOnOff"));
		this.msgToNativeCountNetOff = cursor.getInt(cursor.getColumnIndex("msgToNativeCountNetOff"));
		this.msgToAppCountNetOff = cursor.getInt(cursor.getColumnIndex("msgToAppCountNetOff"));
		this.msgInTimeCount = cursor.getInt(cursor.getColumnIndex("msgInTimeCount"));
		this.msgInTimeCountNetOff = cursor.getInt(cursor.getColumnIndex("msgInTimeCountNetOff"));
		this.monitorDataHasSend = cursor.getInt(cursor.getColumnIndex("monitorHasSend"));

		this.msgIdSet = getMsgIdSet(cursor.getString(cursor.getColumnIndex("msgIds")));
	}

	/**
	 * The counters not assigned here keep Java's default of 0, so a new record starts with every
	 * count at zero and an empty id set.
	 */
	public XPushMsgStatisticData() {
		this.appKey = "";
		this.xpushVersion = "20170801";
		this.powerOnOffDurationList = new PowerOnOffDurationList("");
		this.networkOnOffDurationList = new NetworkOnOffDurationList("");
		this.tcmsAliveDurationList = new TcmsAliveDurationList("");
		this.tcmsConnectDurationList = new TcmsConnectDurationList("");
		this.msgToAppCount = 0;
		this.msgTotalCount = 0;
		this.msgInTimeCount = 0;
		this.monitorDataHasSend = 0;
		this.msgIdSet = new HashSet<>();
		// latestTime is set first because the id is copied from it on the next line.
		this.latestTime = TcmsTimeUtils.getServerTimeInSec();
		this.id = latestTime;
	}

	// Parses the "[id1, id2, ...]" form written by getContentValues()
	private HashSet<Long> getMsgIdSet(String msgIdSetString) {
		HashSet<Long> set = new HashSet<>();
		// The length check of more than 2 rejects "[]", the text of an empty set. The substring
		// call then drops the first and last characters, which are assumed to be brackets. For
		// example, "[12, 34]" becomes "12, 34", which splits into "12" and " 34" and, after trim,
		// yields {12, 34}. An entry that does not parse is logged and skipped.
		if (!TextUtils.isEmpty(msgIdSetString) && msgIdSetString.length() > 2) {
			String subStringResult = msgIdSetString.substring(1, msgIdSetString.length() - 1);
			String[] arrayResult = subStringResult.split(",");
			for (String msgId : arrayResult) {
				try {
					set.add(Long.parseLong(msgId.trim()));
				} catch (Exception e) {
					PushLog.e(TAG, "Long.parseLong Exception:" + msgId);
				}
			}
		}

		return set;

	}

	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("recordId", id);
		values.put("appKey", appKey);
		values.put("xpushVersion", xpushVersion);
		// Each duration list is written as its JSON text, the same form its string constructor
		// reads back in the Cursor constructor.
		values.put("powerOnOffDuration", powerOnOffDurationList.toString());
		values.put("networkOnOffDuration", networkOnOffDurationList.toString());
		values.put("tcmsAliveOnOff", tcmsAliveDurationList.toString());
		values.put("tcmsConnectOnOff", tcmsConnectDurationList.toString());
		values.put("latestTime", latestTime);
		values.put("msgTotalCount", msgTotalCount);
		values.put("msgToAppCount", msgToAppCount);
		values.put("msgTotalCountIncPowerOnOff", msgTotalCountIncPowerOnOff);
		values.put("msgToAppCountIncPowerOnOff", msgToAppCountIncPowerOnOff);
		values.put("msgToNativeCountNetOff", msgToNativeCountNetOff);
		values.put("msgToAppCountNetOff", msgToAppCountNetOff);
		values.put("msgInTimeCount", msgInTimeCount);
		values.put("msgInTimeCountNetOff", msgInTimeCountNetOff);
		values.put("monitorHasSend", monitorDataHasSend);
		// The "[a, b]" text from toString is the format getMsgIdSet expects when the row is
		// reloaded.
		values.put("msgIds", msgIdSet.toString());

		return values;
	}


	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}


	public String getXpushVersion() {
		return xpushVersion;
	}

	public void setXpushVersion(String xpushVersion) {
		this.xpushVersion = xpushVersion;
	}

	public PowerOnOffDurationList getPowerOnOffDurationList() {
		return powerOnOffDurationList;
	}

	public void setPowerOnOffDurationList(PowerOnOffDurationList powerOnOffDurationList) {
		this.powerOnOffDurationList = powerOnOffDurationList;
	}

	public NetworkOnOffDurationList getNetworkOnOffDurationList() {
		return networkOnOffDurationList;
	}

	public void setNetworkOnOffDurationList(NetworkOnOffDurationList networkOnOffDurationList) {
		this.networkOnOffDurationList = networkOnOffDurationList;
	}

	public TcmsAliveDurationList getTcmsAliveDurationList() {
		return tcmsAliveDurationList;
	}

	public void setTcmsAliveDurationList(TcmsAliveDurationList tcmsAliveDurationList) {
		this.tcmsAliveDurationList = tcmsAliveDurationList;
	}

	public TcmsConnectDurationList getTcmsConnectDurationList() {
		return tcmsConnectDurationList;
	}

	public void setTcmsConnectDurationList(TcmsConnectDurationList tcmsConnectDurationList) {
		this.tcmsConnectDurationList = tcmsConnectDurationList;
	}

	public long getLatestTime() {
		return latestTime;
	}

	public void setLatestTime(long latestTime) {
		this.latestTime = latestTime;
	}

	public int getMsgTotalCount() {
		return msgTotalCount;
	}

	public void setMsgTotalCount(int msgTotalCount) {
		this.msgTotalCount = msgTotalCount;
	}


	public int getMsgToAppCount() {
		return msgToAppCount;
	}

	public void setMsgToAppCount(int msgToAppCount) {
		this.msgToAppCount = msgToAppCount;
	}

	public int getMsgInTimeCount() {
		return msgInTimeCount;
	}

	public int getMsgTotalCountIncPowerOnOff() {
		return msgTotalCountIncPowerOnOff;
	}

	public void setMsgTotalCountIncPowerOnOff(int msgTotalCountIncPowerOnOff) {
		this.msgTotalCountIncPowerOnOff = msgTotalCountIncPowerOnOff;
	}

	public int getMsgToAppCountIncPowerOnOff() {
		return msgToAppCountIncPowerOnOff;
	}

	public void setMsgToAppCountIncPowerOnOff(int msgToAppCountIncPowerOnOff) {
		this.msgToAppCountIncPowerOnOff = msgToAppCountIncPowerOnOff;
	}

	public int getMsgToNativeCountNetOff() {
		return msgToNativeCountNetOff;
	}

	public void setMsgToNativeCountNetOff(int msgToNativeCountNetOff) {
		this.msgToNativeCountNetOff = msgToNativeCountNetOff;
	}

	public int getMsgToAppCountNetOff() {
		return msgToAppCountNetOff;
	}

	public void setMsgToAppCountNetOff(int msgToAppCountNetOff) {
		this.msgToAppCountNetOff = msgToAppCountNetOff;
	}

	public void setMsgInTimeCount(int msgInTimeCount) {
		this.msgInTimeCount = msgInTimeCount;
	}


	public int getMsgInTimeCountNetOff() {
		return msgInTimeCountNetOff;
	}

	public void setMsgInTimeCountNetOff(int msgInTimeCountNetOff) {
		this.msgInTimeCountNetOff = msgInTimeCountNetOff;
	}

	public long getId() {
		return this.id;
	}

	public int getMonitorDataHasSend() {
		return monitorDataHasSend;
	}

	public void setMonitorDataHasSend(int monitorDataHasSend) {
		this.monitorDataHasSend = monitorDataHasSend;
	}

	/**
	 * Both bounds are inclusive. latestTime must use the same time unit as TimeUtils' day bounds,
	 * or the comparison is meaningless.
	 */
	public boolean isInCurDay() {
		if (latestTime >= TimeUtils.getCurDay0ClockInSec() && latestTime <= TimeUtils.getCurDay24ClockInSec()) {
			return true;
		} else {
			return false;
		}
	}

}
