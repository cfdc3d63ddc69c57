/*
 * Holds one pair of on and off timestamps and converts it to and from JSON. The string constructor
 * reads the same two keys that toString writes, so a pair written out can be read back. compareTo
 * orders pairs by off time ascending, so a sorted list starts with the earliest off time. A key
 * missing from the JSON leaves its field at 0, and malformed JSON is logged and leaves both fields
 * at 0.
 */
package com.alibaba.tcms.xpushmodel;

import android.support.annotation.NonNull;

import com.alibaba.tcms.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TcmsAliveStatusOnOff implements Comparable<TcmsAliveStatusOnOff> {

    private static final String TAG = "TcmsAliveStatusOnOff";
    private long tcmsAliveStatusOnTime;
    private long tcmsAliveStatusOffTime;


    public TcmsAliveStatusOnOff(long tcmsStatusOnTime, long tcmsStatusOffTime) {
        this.tcmsAliveStatusOnTime = tcmsStatusOnTime;
        this.tcmsAliveStatusOffTime = tcmsStatusOffTime;
    }

    /**
     * Each key is read only if present, so a partial object fills just the field it names and the
     * other stays 0.
     */
    public TcmsAliveStatusOnOff(String jsonString) {
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if (jsonObj.has("TcmsAliveStatusOnTime")) {
                this.tcmsAliveStatusOnTime = jsonObj.getLong("TcmsAliveStatusOnTime");
            }

            if (jsonObj.has("TcmsAliveStatusOffTime")) {
                this.tcmsAliveStatusOffTime = jsonObj.getLong("TcmsAliveStatusOffTime");
            }

        } catch (JSONException e) {
            PushLog.e(TAG, e);
        }
    }

    public long getTcmsAliveStatusOnTime() {
        return tcmsAliveStatusOnTime;
    }

    public void setTcmsAliveStatusOnTime(long tcmsAliveStatusOnTime) {
        this.tcmsAliveStatusOnTime = tcmsAliveStatusOnTime;
    }

    public long getTcmsAliveStatusOffTime() {
        return tcmsAliveStatusOffTime;
    }

    public void setTcmsAliveStatusOffTime(long tcmsAliveStatusOffTime) {
        this.tcmsAliveStatusOffTime = tcmsAliveStatusOffTime;
    }


    @Override
    public int compareTo(@NonNull TcmsAliveStatusOnOff another) {
        if (this.tcmsAliveStatusOffTime > another.tcmsAliveStatusOffTime) {
            return 1;
        } else if (this.tcmsAliveStatusOffTime == another.tcmsAliveStatusOffTime) {
            return 0;
        } else {
            return -1;
        }
    }
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        // An exception is only logged, and the JSON built so far is still returned, possibly
        // without both keys.
        try {
            jsonObject.put("TcmsAliveStatusOnTime", tcmsAliveStatusOnTime);
            jsonObject.put("TcmsAliveStatusOffTime", tcmsAliveStatusOffTime);
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
        return jsonObject.toString();
    }

}
