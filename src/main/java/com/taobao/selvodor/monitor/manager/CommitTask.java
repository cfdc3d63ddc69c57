/*
 * One queued monitor report, together with the number of times it has been resent after an error.
 */
package com.taobao.selvodor.monitor.manager;

import com.taobao.selvodor.monitor.business.MonitorInData;

public class CommitTask {
    public MonitorInData inData;
    public int retryTimes = 0;
}
