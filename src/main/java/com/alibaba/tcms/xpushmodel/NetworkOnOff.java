/*
 * Stores one network off/on time pair. It can be built from numbers or from a JSON object with the
 * keys "NetworkOffTime" and "NetworkOnTime", and toString writes the same keys back.
 * NetworkOnOffDurationList stores these pairs as JSON strings, treats each pair as a closed
 * interval, and sorts them by off time.
 */
package com.alibaba.tcms.xpushmodel;

import android.support.annotation.NonNull;

import com.alibaba.tcms.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkOnOff implements Comparable<NetworkOnOff> {
    private static final String TAG = "NetworkOnOff";

    private long networkOffTime;

    private long networkOnTime;

    public NetworkOnOff(long networkOffTime, long networkOnTime) {
        this.networkOffTime = networkOffTime;
        this.networkOnTime = networkOnTime;
    }

    /**
     * A missing key leaves that time at 0. Malformed text is logged and leaves both times at 0
     * instead of throwing.
     */
    public NetworkOnOff(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("NetworkOnTime")) {
                networkOnTime = jsonObj.getLong("NetworkOnTime");
            }
            if (jsonObj.has("NetworkOffTime")) {
                networkOffTime = jsonObj.getLong("NetworkOffTime");
            }
        } catch (JSONException e) {
            PushLog.e(TAG, e);
        }

    }

    public long getNetworkOffTime() {
        return networkOffTime;
    }

    public void setNetworkOffTime(long networkOffTime) {
        this.networkOffTime = networkOffTime;
    }

    public long getNetworkOnTime() {
        return networkOnTime;
    }

    public void setNetworkOnTime(long networkOnTime) {
        this.networkOnTime = networkOnTime;
    }

    @Override
    public int compareTo(@NonNull NetworkOnOff o) {
        // Sorts in descending order of off time. For off times 100 and 200, the 200 entry comes
        // first, so Collections.sort puts the latest disconnection at index 0. The on time is
        // ignored, so pairs that share an off time compare as equal.
        return this.networkOffTime > o.networkOffTime ? -1 : (this.networkOffTime == o.networkOffTime ? 0 : 1);
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("NetworkOnTime", networkOnTime);
            obj.put("NetworkOffTime", networkOffTime);
            return obj.toString();
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        // If put fails, the method still returns whatever keys were added before the failure.
        return obj.toString();
    }
}
