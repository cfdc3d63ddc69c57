/*
 * Base class for one search source. The expected order is: the constructor takes a serial number
 * from a static counter, `prepareData` lets the subclass build its candidates, and `init` stores
 * the parameter and listener and creates a fresh `SearchResult`. After that, either `startSearch`
 * runs `doSearchImpl`, by default on a pool thread, and reports to the listener on the main
 * thread, or `syncSearch` checks the keyword, searches on the calling thread and stores the result
 * in `SearchResultManager` under the task mark. The listener is held weakly. An asynchronous
 * result is dropped if the `SearchResult` object was replaced while the search ran.
 */
package com.alibaba.mobileim.search.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.search.SearchResultData;
import com.alibaba.mobileim.search.task.ui.OnlineViewItemInflater;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.wxlib.exception.WXRuntimeException;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 查找任务基类
 *
 */
public abstract class BaseSearchTask {
    /**
     * Replaced on every `init`. `startSearch` compares this object's identity to spot stale runs.
     */
    protected SearchResult searchResult;
    /**
     * Weak, so the task does not keep the listener alive. Once the listener is collected,
     * notifications are skipped.
     */
    private WeakReference<ISearchTaskNotify> notify;
    private SearchParam searchParam;
    /**
     * Bound to the main looper, so results computed on a worker thread are published on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    protected String title = "搜索标题";

    /**
     * A counter shared by all instances that starts at 23. Every constructor call increments it
     * before reading it.
     */
    private static int order = 23;

    /**
     * Defaults to the concrete class name, so all instances of one subclass share the same key in
     * `SearchResultManager` unless `setTaskMark` is called.
     */
    private String taskMark = getClass().getName();
    private OnlineViewItemInflater onlineViewItemInflater;

    // 序列号，初始化排序使用，一个序号只配一个任务，故而在构造此对象时自增序列号。
    private int serialOrder = order;

    // 更多按钮设置
    private int moreLimit = 3;

    /**
     * Example: the first task built gets serial order 24 and the next one 25.
     */
    public BaseSearchTask() {
        order++;
        serialOrder = order;
    }


    public void init(SearchParam searchParam, ISearchTaskNotify notify) {
        // A null listener leaves any listener from an earlier `init` in place.
        if (notify != null) {
            this.notify = new WeakReference<>(notify);
        }
        this.searchParam = searchParam;
        // A new result object here makes any asynchronous search still running from before discard
        // its output.
        searchResult = new SearchResult();
    }

    /**
     * 开始搜索
     */
    public final void startSearch() {
        // `onSearchBegin` is called on the calling thread, before the search starts.
        final ISearchTaskNotify notify = getNotify();
        if (notify != null) {
            notify.onSearchBegin(searchParam);
        }

        if (shouldSearchInWorkThread()) {
            // The result object current at start is captured so the posted callback can check that
            // no newer `init` or `setSearchResult` has happened.
            final SearchResult pendingResult = searchResult;
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                @Override
                public void run() {
                    // Runs on the pool thread, so `doSearchImpl` must not touch views in this
                    // mode.
                    final List<SearchResultData> resultContent = doSearchImpl();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Compared by identity. If `init` ran in the meantime, `searchResult`
                            // is a different object and these results are never published.
                            if (pendingResult == searchResult) {
                                publishResults(resultContent);
                            }
                        }
                    });
                }
            }, true);
        } else {
            // When a subclass opts out of the worker thread, the search and notification both run
            // on the caller's thread, blocking it for the duration.
            publishResults(doSearchImpl());
        }
    }

    /**
     * Only `syncSearch` runs this check. `startSearch` does not validate the parameter.
     */
    private void safeCheckBeforeSearch() {
        SearchParam searchParam = getSearchParam();
        if (searchParam == null || TextUtils.isEmpty(searchParam.getKeyword())) {
            throw new WXRuntimeException("SearchParam is null or forget to set keyword");
        }
    }

    /**
     * 同步搜索
     */
    public final List<SearchResultData> syncSearch() {
        // Throws `WXRuntimeException` if the parameter is null or its keyword is empty.
        safeCheckBeforeSearch();
        List<SearchResultData> result = doSearchImpl();
        // The synchronous path saves the result to `SearchResultManager` but does not notify the
        // listener. The asynchronous path does the reverse.
        saveSearchResult(result);
        return result;
    }

    private void saveSearchResult(List<SearchResultData> resultData) {
        searchResult.setResult(resultData);
        SearchResultManager.saveSearchResult(taskMark, searchResult);
    }

    private void publishResults(List<SearchResultData> resultData) {
        // Stores both the results and the parameter that produced them before the listener sees
        // the result.
        searchResult.setResult(resultData);
        searchResult.setSearchParam(searchParam);

        ISearchTaskNotify notify = getNotify();
        if (notify != null) {
            notify.onSearchCompleted(searchResult);
        }
    }

    private ISearchTaskNotify getNotify() {
        // Returns null when no listener was set or it has been garbage collected.
        return notify != null ? notify.get() : null;
    }

    public SearchParam getSearchParam() {
        return searchParam;
    }


    /**
     * 如果子类的doSearchImpl的搜索行为会阻断线程，可以重载本函数返回false
     * <p/>
     * true：默认在工作线程等watting结果；false：在主线程等result(可能导致主线程阻塞)
     */
    protected boolean shouldSearchInWorkThread() {
        return true;
    }

    public interface ISearchTaskNotify {
        void onSearchCompleted(SearchResult searchResult);

        void onSearchBegin(SearchParam searchParam);
    }

    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 实现类根据提供的关键字，去匹配数据，最终得到搜索结果
     */
    public abstract List<SearchResultData> doSearchImpl();

    /**
     * 得到指定位置的view
     */
    public abstract View inflateView(View convertView, ViewGroup parent,
                                     int position, SearchResultData obj);

    /**
     * 点击搜索结果的回调
     */
    public abstract void onItemClick(SearchResultData obj);

    /**
     * 准备数据，用于进行搜索匹配，设置数据时，请实现始终返回同一内部数据，不要每次搜索都新创建
     */
    public abstract void prepareData(UserContext userContext, Context context);

    public String getTaskMark() {
        return taskMark;
    }

    public OnlineViewItemInflater getOnlineViewItemInflater() {
        return onlineViewItemInflater;
    }

    public void setOnlineViewItemInflater(OnlineViewItemInflater onlineViewItemInflater) {
        this.onlineViewItemInflater = onlineViewItemInflater;
    }

    public int getSerialOrder() {
        return serialOrder;
    }

    /**
     * @return 返回当前计数
     */
    public static int getOrder() {
        // Returns the serial order given to the most recently constructed task, or 23 if none has
        // been built.
        return order;
    }

    public int getMoreLimit() {
        return moreLimit;
    }

    public void setMoreLimit(int moreLimit) {
        this.moreLimit = moreLimit;
    }

    /**
     * Subclasses stamp this mark onto each `SearchResultData` they build. Changing it after
     * `prepareData` leaves existing data carrying the old mark.
     */
    public void setTaskMark(String taskMark) {
        this.taskMark = taskMark;
    }
}
