/*
 * Stand-in for the payment cashier runtime's log upload to SDKConfig.getLogAPI(): the endpoint is
 * the payment server, whose stand-in here keeps each received record in memory.
 */
package com.alipay.android.app.statistic;

import java.util.ArrayList;
import java.util.List;

public class LogUploadTask {
    private static final List<String> sReceived = new ArrayList<String>();

    public boolean request(String record) {
        synchronized (sReceived) {
            sReceived.add(record);
        }
        return true;
    }

    /** The records the payment server stand-in has received. */
    public static List<String> received() {
        synchronized (sReceived) {
            return new ArrayList<String>(sReceived);
        }
    }
}
