/*
 * Keeps a list of TcmsAliveStatusOnOff off/on intervals that can be loaded from and saved to a
 * JSON array. isValid reports whether a time lies outside every interval, with both ends
 * inclusive. Items can be added one at a time with addItem.
 */
package com.alibaba.tcms.xpushmodel;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TcmsAliveDurationList {
    private static final String TAG = "TcmsAliveDurationList";

    private List<TcmsAliveStatusOnOff> tcmsAliveList;

    /**
     * Stores the given list itself, so addItem appends into the caller's list.
     */
    public TcmsAliveDurationList(List<TcmsAliveStatusOnOff> powerOnOffList) {
        this.tcmsAliveList = powerOnOffList;
    }

    /**
     * Each element is read with getString and parsed by TcmsAliveStatusOnOff(String). A failure
     * stops the loop but keeps the items already added.
     */
    public TcmsAliveDurationList(String jsonStr) {
        tcmsAliveList = new ArrayList<TcmsAliveStatusOnOff>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    TcmsAliveStatusOnOff tcmsAliveOnOff = new TcmsAliveStatusOnOff(jsonArray.getString(i));
                    tcmsAliveList.add(tcmsAliveOnOff);
                }
            } catch (Exception e) {
                PushLog.e(TAG, e);
            }
        }
    }

    /**
     * Despite its name, this returns the alive-status list, and it returns the live list, not a
     * copy.
     */
    public List<TcmsAliveStatusOnOff> getPowerOnOffList() {
        return tcmsAliveList;
    }

    public void addItem(TcmsAliveStatusOnOff tcmsAliveStatusOnOffItem) {
        this.tcmsAliveList.add(tcmsAliveStatusOnOffItem);
    }

    /**
     * Returns false when the time falls between an item's off time and on time, inclusive. For
     * example, with off 100 and on 200, times 100 and 200 both give false. An empty list gives
     * true.
     */
    public boolean isValid(long time) {
        for (TcmsAliveStatusOnOff tcmsAliveStatusOnOff : tcmsAliveList) {
            if (time >= tcmsAliveStatusOnOff.getTcmsAliveStatusOffTime() && time <= tcmsAliveStatusOnOff.getTcmsAliveStatusOnTime()) {
                return false;
            }
        }

        return true;
    }


    @Override
    public String toString() {

        JSONArray jsonArray = new JSONArray();
        try {
            for (TcmsAliveStatusOnOff tcmsAliveStatusOnOff : tcmsAliveList) {
                // Each item is nested as a JSON object parsed from its own toString output. An
                // item whose text is not a JSON object ends the loop, and the array keeps only the
                // items written before it.
                jsonArray.put(new JSONObject(tcmsAliveStatusOnOff.toString()));
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        return jsonArray.toString();

    }
}
