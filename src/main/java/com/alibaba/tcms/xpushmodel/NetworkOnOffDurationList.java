/*
 * Keeps a list of NetworkOnOff intervals that can be rebuilt from, and saved as, a JSON array of
 * JSON strings. isValid rejects a time that falls inside any interval. getAppropriateDuration
 * either picks the interval with the latest off time or appends a fresh (0, 0) entry. The entries
 * it returns stay in the list, so callers update them in place before calling toString.
 */
package com.alibaba.tcms.xpushmodel;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class NetworkOnOffDurationList {
    private static final String TAG = "NetworkOnOffDurationLis";

    private List<NetworkOnOff> networkOnOffList;


    /**
     * Each array element is read as a string and parsed by NetworkOnOff(String), which matches
     * what toString writes. A parse error stops the loop, but entries added before it are kept.
     */
    public NetworkOnOffDurationList(String jsonStr) {

        networkOnOffList = new ArrayList<NetworkOnOff>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    NetworkOnOff networkOnOff = new NetworkOnOff(jsonArray.getString(i));
                    networkOnOffList.add(networkOnOff);
                }
            } catch (Exception e) {
                PushLog.e(TAG, e);
            }
        }
    }

    /**
     * Keeps the given list itself, not a copy. getAppropriateDuration replaces a null list with an
     * empty one.
     */
    public NetworkOnOffDurationList(List<NetworkOnOff> networkOnOffList) {
        this.networkOnOffList = networkOnOffList;
    }

    public List<NetworkOnOff> getNetworkOnOffList() {
        return networkOnOffList;
    }

    public void setNetworkOnOffList(List<NetworkOnOff> networkOnOffList) {
        this.networkOnOffList = networkOnOffList;
    }

    /**
     * Both ends are inclusive. With an interval from 100 to 200, times 100, 150 and 200 give
     * false, while 99 and 201 give true. An empty list gives true for every time.
     */
    public boolean isValid(long time) {
        for (NetworkOnOff networkOnOff : networkOnOffList) {
            if (time >= networkOnOff.getNetworkOffTime() && time <= networkOnOff.getNetworkOnTime()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {

        JSONArray jsonArray = new JSONArray();
        try {
            for (NetworkOnOff networkOnOff : networkOnOffList) {
                // Each item is stored as a JSON string, not a nested object, which is the form the
                // string constructor reads back.
                jsonArray.put(networkOnOff.toString());
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        return jsonArray.toString();

    }

    /**
     * With powerOn set, the list is sorted in place, newest off time first, and its first element
     * is returned. An empty list first gets a (0, 0) entry. Without powerOn, a new (0, 0) entry is
     * always appended and returned, so repeated calls add duplicates. In both cases the returned
     * object belongs to the list, so setting its times changes what toString saves.
     */
    public NetworkOnOff getAppropriateDuration(long timestamp, boolean powerOn) {
        NetworkOnOff networkOnOff = null;
        if (networkOnOffList == null) {
            networkOnOffList = new ArrayList<NetworkOnOff>();
        }
        if (powerOn) {
            if (networkOnOffList.size() == 0) {
                networkOnOff = new NetworkOnOff(0, 0);
                networkOnOffList.add(networkOnOff);
            } else {
                Collections.sort(networkOnOffList);
                networkOnOff = networkOnOffList.get(0);
            }
        } else {
            networkOnOff = new NetworkOnOff(0, 0);
            networkOnOffList.add(networkOnOff);
        }

        return networkOnOff;
    }


}
