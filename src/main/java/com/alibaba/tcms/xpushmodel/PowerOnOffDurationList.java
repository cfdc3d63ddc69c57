/*
 * Keeps a list of PowerOnOff intervals that can be loaded from and saved to a JSON array. isValid
 * reports whether a time lies outside every interval. getAppropriateDuration returns either the
 * interval with the latest off time or a newly appended (0, 0) entry. Because the returned entry
 * stays in the list, changes made to it show up in the next toString.
 */
package com.alibaba.tcms.xpushmodel;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PowerOnOffDurationList {
    private static final String TAG = "PowerOnOffDurationList";

    private List<PowerOnOff> powerOnOffList;

    /**
     * Uses the caller's list directly, so later additions go into that same list. A null list is
     * replaced only by getAppropriateDuration.
     */
    public PowerOnOffDurationList(List<PowerOnOff> powerOnOffList) {
        this.powerOnOffList = powerOnOffList;
    }

    /**
     * Each element is read with getString and parsed by PowerOnOff(String). An error stops the
     * loop and keeps the entries already parsed.
     */
    public PowerOnOffDurationList(String jsonStr) {
        powerOnOffList = new ArrayList<PowerOnOff>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    PowerOnOff powerOnOff = new PowerOnOff(jsonArray.getString(i));
                    powerOnOffList.add(powerOnOff);
                }
            } catch (Exception e) {
                PushLog.e(TAG, e);
            }
        }
    }

    public List<PowerOnOff> getPowerOnOffList() {
        return powerOnOffList;
    }

    public void setPowerOnOffList(List<PowerOnOff> powerOnOffList) {
        this.powerOnOffList = powerOnOffList;
    }

    /**
     * With powerOn set, the list is sorted in place, latest off time first, and the head is
     * returned. An empty list first gets a (0, 0) entry. Without powerOn, a new (0, 0) entry is
     * appended on every call and returned.
     */
    public PowerOnOff getAppropriateDuration(long timestamp, boolean powerOn) {
        PowerOnOff powerOnOff = null;
        if (powerOnOffList == null) {
            powerOnOffList = new ArrayList<PowerOnOff>();
        }
        if (powerOn) {
            if (powerOnOffList.size() == 0) {
                powerOnOff = new PowerOnOff(0, 0);
                powerOnOffList.add(powerOnOff);
            } else {
                Collections.sort(powerOnOffList);
                powerOnOff = powerOnOffList.get(0);
            }
        } else {
            powerOnOff = new PowerOnOff(0, 0);
            powerOnOffList.add(powerOnOff);
        }

        return powerOnOff;
    }

    /**
     * Closed interval check. For a pair from 100 to 200, times 100 through 200 give false and
     * anything outside gives true. An empty list gives true for every time.
     */
    public boolean isValid(long time) {
        for (PowerOnOff powerOnOff : powerOnOffList) {
            if (time >= powerOnOff.getPowerOffTime() && time <= powerOnOff.getPowerOnTime()) {
                return false;
            }
        }

        return true;
    }


    @Override
    public String toString() {

        JSONArray jsonArray = new JSONArray();
        try {
            for (PowerOnOff powerOnOff : powerOnOffList) {
                // Unlike NetworkOnOffDurationList, each item is written as a nested JSON object
                // parsed from its own toString text.
                jsonArray.put(new JSONObject(powerOnOff.toString()));
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        return jsonArray.toString();

    }
}
