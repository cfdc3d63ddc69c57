/*
 * Keeps the latest result of each search task in a static map shared by all threads; saving again
 * under the same mark replaces the earlier result.
 */
package com.alibaba.mobileim.search.task;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按任务标识保存各搜索任务最近的结果。
 */
public class SearchResultManager {

    private static final ConcurrentHashMap<String, SearchResult> sResults = new ConcurrentHashMap<String, SearchResult>();

    public static void saveSearchResult(String taskMark, SearchResult result) {
        // ConcurrentHashMap rejects null keys and values, so such calls are ignored here instead.
        if (taskMark != null && result != null) {
            sResults.put(taskMark, result);
        }
    }

    public static SearchResult getSearchResult(String taskMark) {
        // A null mark returns null for the same reason, as does an unknown mark.
        return taskMark == null ? null : sResults.get(taskMark);
    }
}
