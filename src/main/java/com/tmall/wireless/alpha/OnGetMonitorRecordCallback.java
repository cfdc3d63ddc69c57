/*
 * Callback receiving a project's total execution time and per-task time records.
 */
package com.tmall.wireless.alpha;

import java.util.Map;

public interface OnGetMonitorRecordCallback {
    void onGetProjectExecuteTime(long time);

    void onGetTaskExecuteRecord(Map<String, Long> records);
}
