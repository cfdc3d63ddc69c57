/*
 * Keeps a list of connect on/off pairs and stores it as a JSON array whose elements are each
 * pair's own JSON string. isValid checks whether a time falls inside any span running from an off
 * time to an on time. getAppropriateDuration picks, or appends, the pair a caller should update
 * when the connection goes up or down. The list constructor and the getter share the list
 * reference with callers, so in-place changes made here, such as sorting, are visible to them.
 */
package com.alibaba.tcms.xpushmodel;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class TcmsConnectDurationList {
	private static final String TAG = "TcmsConnectDurationList";
	private List<TcmsConnectStatusOnOff> tcmsConnectOnOffList;




	/**
	 * The list starts empty, and a null or empty string leaves it empty. If parsing fails partway,
	 * the entries added before the failure are kept.
	 */
	public TcmsConnectDurationList(String jsonString) {
		this.tcmsConnectOnOffList = new ArrayList<TcmsConnectStatusOnOff>();
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					TcmsConnectStatusOnOff networkOnOff = new TcmsConnectStatusOnOff(jsonArray.getString(i));
					tcmsConnectOnOffList.add(networkOnOff);
				}

			} catch (Exception e) {
				PushLog.e(TAG, e);
			}
		}
	}

	public TcmsConnectDurationList(List<TcmsConnectStatusOnOff> tcmsConnectOnOffList) {
		this.tcmsConnectOnOffList = tcmsConnectOnOffList;
	}

	public List<TcmsConnectStatusOnOff> getNetworkOnOffList() {
		return tcmsConnectOnOffList;
	}

	public void setNetworkOnOffList(List<TcmsConnectStatusOnOff> tcmsConnectOnOffList) {
		this.tcmsConnectOnOffList = tcmsConnectOnOffList;
	}

	/**
	 * Returns false when time lies within [off, on], inclusive, for any pair. With a pair off=100
	 * and on=200, time 150 gives false and 250 gives true. A pair with off>0 and on=0 can never
	 * match, because time would have to be both >= off and <= 0.
	 */
	public boolean isValid(long time) {
		for (TcmsConnectStatusOnOff networkOnOff : tcmsConnectOnOffList) {
			if (time >= networkOnOff.getTcmsStatusOffTime() && time <= networkOnOff.getTcmsStatusOnTime()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		JSONArray jsonArray = new JSONArray();
		try {
			for (TcmsConnectStatusOnOff networkOnOff : tcmsConnectOnOffList) {
				jsonArray.put(networkOnOff.toString());
			}
		} catch (Exception e) {
			PushLog.e(TAG, e);
		}
		return jsonArray.toString();
	}


	/**
	 * Sorting uses TcmsConnectStatusOnOff's descending off-time order, so index 0 holds the latest
	 * off time. When the connection is on, the method returns that newest pair for the caller to
	 * fill in. When it is off, it reuses index 0 only if that pair is still open; otherwise it
	 * appends a fresh (0, 0) pair. An appended pair goes to the end unsorted, and every returned
	 * pair is the same object held in the list.
	 */
	public TcmsConnectStatusOnOff getAppropriateDuration(long time, boolean bNetWorkOn) {
		TcmsConnectStatusOnOff networkOnOff;
		// The setter or the list constructor can leave the field null, so it is replaced with an
		// empty list before use.
		if (tcmsConnectOnOffList == null) {
			tcmsConnectOnOffList = new ArrayList<>();
		}
		if (bNetWorkOn) {
			if (tcmsConnectOnOffList.size() == 0) {
				networkOnOff = new TcmsConnectStatusOnOff(0, 0);
				tcmsConnectOnOffList.add(networkOnOff);
			} else {
				Collections.sort(tcmsConnectOnOffList);
				networkOnOff = tcmsConnectOnOffList.get(0);
			}
		} else {
			if (tcmsConnectOnOffList.size() == 0) {
				networkOnOff = new TcmsConnectStatusOnOff(0, 0);
				tcmsConnectOnOffList.add(networkOnOff);
			} else {
				Collections.sort(tcmsConnectOnOffList);
				// "Still open" means an off time is recorded but no on time yet. For example, a
				// head pair of off=500, on=0 is reused, while off=500, on=600 causes a new pair to
				// be appended.
				if (tcmsConnectOnOffList.get(0).getTcmsStatusOffTime() > 0 &&
						tcmsConnectOnOffList.get(0).getTcmsStatusOnTime() == 0) {
					networkOnOff = tcmsConnectOnOffList.get(0);
				} else {
					networkOnOff = new TcmsConnectStatusOnOff(0, 0);
					tcmsConnectOnOffList.add(networkOnOff);
				}
			}
		}
		return networkOnOff;
	}
}
