/* Stand-in for the IM SDK's traffic counter: the bytes this app's uid sent and received. */
package com.alibaba.wxlib.track;

import android.net.TrafficStats;
import android.os.Process;

public class TrafficStaticUtil {
    public static class TrafficData {
        public long mTotalSendBytes;
        public long mTotalRecBytes;
    }

    public static TrafficData getUsedTrafficData() {
        TrafficData data = new TrafficData();
        data.mTotalSendBytes = Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()));
        data.mTotalRecBytes = Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
        return data;
    }
}
