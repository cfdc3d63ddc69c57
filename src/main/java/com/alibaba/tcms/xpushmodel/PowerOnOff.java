/*
 * Stores one power off/on time pair. It can be built from numbers or from a JSON object with the
 * keys "PowerOffTime" and "PowerOnTime", and toString writes the same keys back.
 * PowerOnOffDurationList treats each pair as a closed interval and sorts the pairs by off time.
 */
package com.alibaba.tcms.xpushmodel;

import android.support.annotation.NonNull;

import com.alibaba.tcms.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PowerOnOff implements Comparable<PowerOnOff> {
    private static final String TAG = "PowerOnOff";

    private long powerOffTime;

    private long powerOnTime;

    public PowerOnOff(long powerOffTime, long powerOnTime) {
        this.powerOffTime = powerOffTime;
        this.powerOnTime = powerOnTime;
    }

    /**
     * A missing key leaves that time at 0. Invalid JSON is logged and leaves both times at 0
     * instead of throwing.
     */
    public PowerOnOff(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("PowerOnTime")) {
                powerOnTime = jsonObj.getLong("PowerOnTime");
            }
            if (jsonObj.has("PowerOffTime")) {
                powerOffTime = jsonObj.getLong("PowerOffTime");
            }
        } catch (JSONException e) {
            PushLog.e(TAG, e);
        }

    }

    public long getPowerOffTime() {
        return powerOffTime;
    }

    public void setPowerOffTime(long powerOffTime) {
        this.powerOffTime = powerOffTime;
    }

    public long getPowerOnTime() {
        return powerOnTime;
    }

    public void setPowerOnTime(long powerOnTime) {
        this.powerOnTime = powerOnTime;
    }

    @Override
    public int compareTo(@NonNull PowerOnOff o) {
        // Descending by off time. For off times 100 and 200, the 200 entry sorts first, and
        // Collections.sort uses this to bring the latest power-off to index 0. The on time plays
        // no part, so equal off times compare as 0.
        return this.powerOffTime > o.powerOffTime ? -1 : (this.powerOffTime == o.powerOffTime ? 0 : 1);
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("PowerOnTime", powerOnTime);
            obj.put("PowerOffTime", powerOffTime);
            return obj.toString();
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        // Reached only when put fails, in which case it returns whatever keys were added before
        // the failure.
        return obj.toString();
    }


}
