/*
 * Process-wide registry of search tasks keyed by mark; a task is saved once, then found again by
 * its mark or by its serial order.
 */
package com.alibaba.mobileim.search.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已登记的搜索任务，按任务标识保存；列表的视图类型即任务的序号，可按序号找回任务。
 */
public class SearchTaskManager {

    public static Map<String, BaseSearchTask> searchTasks = new ConcurrentHashMap<String, BaseSearchTask>();

    public static BaseSearchTask getSearchTask(String taskMark) {
        return taskMark == null ? null : searchTasks.get(taskMark);
    }

    public static void saveSearchTask(String taskMark, BaseSearchTask task) {
        if (taskMark != null && task != null) {
            searchTasks.put(taskMark, task);
        }
    }

    /**
     * Linear scan; if two tasks share an order, whichever the map yields first wins, and no match
     * gives null.
     */
    public static BaseSearchTask getSearchTaskByOrder(int order) {
        for (BaseSearchTask task : searchTasks.values()) {
            if (task.getSerialOrder() == order) {
                return task;
            }
        }
        return null;
    }

    public static void clear() {
        searchTasks.clear();
    }
}
