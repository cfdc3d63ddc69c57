/*
 * Holds one pair of connect on and off timestamps and converts it to and from JSON under its own
 * two keys. compareTo sorts by off time in descending order.
 * TcmsConnectDurationList.getAppropriateDuration relies on that order to find the latest off time
 * at index 0 after sorting.
 */
package com.alibaba.tcms.xpushmodel;

import android.support.annotation.NonNull;

import com.alibaba.tcms.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TcmsConnectStatusOnOff implements Comparable<TcmsConnectStatusOnOff> {

	private static final String TAG = "TcmsConnectStatusOnOff";
	private long tcmsStatusOnTime;
	private long tcmsStatusOffTime;


	public TcmsConnectStatusOnOff(long tcmsStatusOnTime, long tcmsStatusOffTime) {
		this.tcmsStatusOnTime = tcmsStatusOnTime;
		this.tcmsStatusOffTime = tcmsStatusOffTime;
	}

	/**
	 * A missing key leaves its field at 0. Malformed JSON is logged and leaves both fields at 0,
	 * so the duration list still adds a (0, 0) pair for a bad element.
	 */
	public TcmsConnectStatusOnOff(String jsonString) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj.has("TcmsConnectStatusOnTime")) {
				this.tcmsStatusOnTime = jsonObj.getLong("TcmsConnectStatusOnTime");
			}

			if (jsonObj.has("TcmsConnectStatusOffTime")) {
				this.tcmsStatusOffTime = jsonObj.getLong("TcmsConnectStatusOffTime");
			}

		} catch (JSONException e) {
			PushLog.e(TAG, e);
		}
	}

	public long getTcmsStatusOnTime() {
		return tcmsStatusOnTime;
	}

	public void setTcmsStatusOnTime(long tcmsStatusOnTime) {
		this.tcmsStatusOnTime = tcmsStatusOnTime;
	}

	public long getTcmsStatusOffTime() {
		return tcmsStatusOffTime;
	}

	public void setTcmsStatusOffTime(long tcmsStatusOffTime) {
		this.tcmsStatusOffTime = tcmsStatusOffTime;
	}

	@Override
	public int compareTo(@NonNull TcmsConnectStatusOnOff another) {
		if (this.tcmsStatusOffTime > another.tcmsStatusOffTime) {
			return -1;
		} else if (this.tcmsStatusOffTime == another.tcmsStatusOffTime) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public String toString() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("TcmsConnectStatusOnTime", tcmsStatusOnTime);
			jsonObject.put("TcmsConnectStatusOffTime", tcmsStatusOffTime);
		} catch (Exception e) {
			PushLog.e(TAG, e);
		}
		return jsonObject.toString();
	}


}
