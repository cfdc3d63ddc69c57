/*
 * Listener for project start and finish and for named task completion.
 */
package com.tmall.wireless.alpha;

public interface OnProjectExecuteListener {
    void onProjectFinish();

    void onProjectStart();

    void onTaskFinish(String taskName);
}
