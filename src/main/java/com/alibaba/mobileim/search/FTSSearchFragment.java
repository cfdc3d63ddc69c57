/*
 * Runs a search screen: typing in the search box runs a filter over the registered search tasks.
 * Each task's results are then flattened into one list of typed rows (title, result, "see more",
 * online view) that FTSSearchAdapter displays. The host must call init, and register tasks through
 * addSearchTask, before the activity is created; search() works only after onActivityCreated has
 * built the views. Tasks live in the shared SearchTaskManager and in taskHashMap, whose insertion
 * order fixes the order of sections. While the box is empty and history is enabled, a list of
 * recent searches from FTSSearchRecordMgr is shown instead, and onPause adds the current text to
 * that history and saves it.
 */
package com.alibaba.mobileim.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.search.task.BaseSearchTask;
import com.alibaba.mobileim.search.task.SearchParam;
import com.alibaba.mobileim.search.task.SearchTaskManager;
import com.alibaba.mobileim.utility.UserContext;
import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Search Fragment
 */
public class FTSSearchFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final String TAG = "FTSSearchFragment";

    //fragment data
    private UserContext mUserContext;
    /**
     * Host callback, told to hide the search view on cancel, on back press, or on a touch of the
     * list while the box is empty.
     */
    private ISearchFragmentNotify notify;

    public static final String EXTRA_KEY_SEARCH_KEYWORD = "search_keyword";
    public static final String IS_MORE = "more";
    public static final String TASK_MARK = "task";
    public static final String SHOW_SEARCH_RECORD = "showSearchRecord";
    /**
     * Set from the IS_MORE argument when the fragment was opened from a "see more" row. It then
     * holds a single task, prefixes titles, shows the back button, skips prepareData and leaves
     * SearchTaskManager intact on destroy.
     */
    private boolean isMore = false;
    /**
     * Flattened row list, passed by reference to mSearchAdapter, so it must be cleared and
     * refilled in place rather than replaced.
     */
    private List<SearchResultData> mSearchResultData = new ArrayList<SearchResultData>();
    private FTSSearchFilter mFilter;
    /**
     * Tasks keyed by task mark; the LinkedHashMap keeps insertion order, which becomes the section
     * order in the result list.
     */
    private LinkedHashMap<String, BaseSearchTask> taskHashMap = new LinkedHashMap<String, BaseSearchTask>();

    //fragment view
    private View fragmentRootView;
    private EditText mSearchText;
    private Button mCancelBtn;
    private ImageButton mBackBtn;
    private ListView mSearchListView;
    private FTSSearchAdapter mSearchAdapter;
    /**
     * Largest visibleItemCount reported by onScroll; it only ever grows and is handed to the
     * adapter when scrolling stops.
     */
    private int mMaxVisibleCount;

    //record view
    private ListView mSearchRecordListView;
    private FTSSearchRedordAdapter mSearchRedordAdapter;
    /**
     * Defaults to true; the SHOW_SEARCH_RECORD argument can turn history off, and then an empty
     * box still triggers a search.
     */
    private boolean showSearchRecord = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fts_search_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initSearchData runs first because it fills taskHashMap, which initSearchUI passes to the
        // adapter. initSearchRecordData must precede initSearchRecordUI, because the UI reads the
        // list that init loads. Without a user context nothing is set up.
        super.onActivityCreated(savedInstanceState);
        if (mUserContext != null) {
            initSearchData();
            initSearchUI();
            if (getArguments() != null) {
                showSearchRecord = getArguments().getBoolean(SHOW_SEARCH_RECORD, true);
            }
            if (showSearchRecord) {
                initSearchRecordData();
                initSearchRecordUI();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a normal search fragment clears the shared task registry; a "more" instance leaves
        // it so the tasks it looked up by mark stay registered.
        if (!isMore) {
            SearchTaskManager.clear();
        }
    }


    /**
     * Must run before onActivityCreated; if userContext is null at that point, no data or views
     * are initialised.
     */
    public void init(ISearchFragmentNotify notify, UserContext userContext) {
        this.notify = notify;
        mUserContext = userContext;
    }

    /**
     * Uses the EXTRA_KEY_SEARCH_KEYWORD argument, or an empty keyword when there are no arguments.
     */
    public void search() {
        String keyword = "";
        if (getArguments() != null) {
            keyword = getArguments().getString(EXTRA_KEY_SEARCH_KEYWORD, "");
        }
        searchImpl(keyword);
    }

    private void searchImpl(String keyword) {

        // setText fires MyTextWatcher, so this line itself starts the search or shows the history
        // list.
        mSearchText.setText(keyword);
        mSearchText.requestFocus();
        mSearchAdapter.notifyDataSetChanged();
        // With a keyword, the cursor moves to the end. With an empty box, the keyboard is shown in
        // a posted runnable so it runs after layout, and only if the activity is still alive.
        if(!TextUtils.isEmpty(keyword)){
            Editable etext = mSearchText.getText();
            Selection.setSelection(etext, etext.length());
        }
        else{
            //视图就绪后再show键盘
            fragmentRootView.post(new Runnable() {
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showKeyBoard();
                    }
                }
            });
        }
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Compares the trimmed text, so a box holding only spaces counts as empty and shows
            // history.
            if (showSearchRecord && TextUtils.isEmpty(getCurrentSearchText())) {
                showRecordItemList();
            } else {
                beginSearch();
            }
        }
    }

    private void beginSearch() {
        // Clears old rows and refreshes at once, so stale results disappear while the filter runs.
        // When the adapter was never created (no user context), nothing else happens.
        mSearchResultData.clear();
        if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
            mFilter.filter(getCurrentSearchText(), new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    // Runs when filtering finishes: it rebuilds rows, reveals the result list
                    // (which showRecordItemList may have hidden) and lets the adapter load
                    // asynchronously.
                    formatResultData(mFilter.getResultList());
                    mSearchListView.setVisibility(View.VISIBLE);
                    mSearchAdapter.notifyDataSetChangedWithAsyncLoad();
                }
            });
        }
    }

    private String getCurrentSearchText() {
        // Trimmed text, used for filtering, the "see more" intent and the history entry; the
        // online-view row uses the untrimmed text instead.
        return mSearchText.getText().toString().trim();
    }

    //更多相关
    private void formatResultData(List<SearchResultData> resultData) {
        // The list argument only gates the rebuild by being non-null. The rows themselves come
        // from each task's own getSearchResult(), visited in taskHashMap order, and tasks with no
        // result are skipped.
        if (resultData != null) {
            mSearchResultData.clear();
            mSearchAdapter.notifyDataSetChanged();

            Iterator<BaseSearchTask> iterator = taskHashMap.values().iterator();
            while (iterator.hasNext()) {
                BaseSearchTask task = iterator.next();
                List<SearchResultData> datas;
                List<SearchResultData> conversationResultList = new ArrayList<SearchResultData>();
                if (task == null || task.getSearchResult() == null || task.getSearchResult().getResult() == null) {
                    continue;
                } else {
                    datas = task.getSearchResult().getResult();
                    if (datas != null) {
                        for (Object obj : datas) {
                            conversationResultList.add((SearchResultData) obj);
                        }
                    }
                }
                String title = task.getTitle();
                if (isMore) {
                    // In "more" mode each section title gets the "更多" prefix.
                    title = "更多" + title;
                }
                pickDataToShow(task, conversationResultList, title);
            }
        }
    }

    /**
     * Example with three tasks, moreLimit 3 and 5 results: the rows are a title (type 2), 3
     * results, a "查看更多" row (type 4), then an optional online row. With only one task the limit is
     * Integer.MAX_VALUE, so all results show and no "see more" row appears. An empty result adds
     * only the online row, without a title.
     */
    private void pickDataToShow(final BaseSearchTask task, List<SearchResultData> contactsResultData, String title) {
        if (contactsResultData.isEmpty()) {
           //无结果，则只显示在线视图
            addOnlineViewItem(task, mSearchResultData);
            return;
        } else {
            int moreLimit = Integer.MAX_VALUE;
            if (taskHashMap.size() > 1) {
                moreLimit = task.getMoreLimit();
            }
            SearchResultData resultData = new SearchResultData(task.getTaskMark(), null);
            resultData.setExtra(title);
            resultData.setType(2); //标题
            mSearchResultData.add(resultData);
            int i = 0;
            while (i < moreLimit && i < contactsResultData.size()) {
                mSearchResultData.add(contactsResultData.get(i));
                i++;
            }
            if (contactsResultData.size() > moreLimit) {
                SearchResultData searchResultData = new SearchResultData(task.getTaskMark(), null);
                searchResultData.setExtra("查看更多" + title);
                searchResultData.setType(4); //查看更多
                mSearchResultData.add(searchResultData);
            }
            addOnlineViewItem(task, mSearchResultData);
        }
    }

    /**
     * Needs a task with an online-view inflater and a non-empty box; it appends to
     * mSearchResultData a type 8 row carrying the raw keyword, with the title built from the
     * inflater's title followed by that keyword.
     */
    private void addOnlineViewItem(BaseSearchTask task, List<SearchResultData> datas) {
        if(task.getOnlineViewItemInflater() == null){
            return;
        }
        String searchWord = mSearchText.getText().toString();
        if (!TextUtils.isEmpty(searchWord)) {
            SearchResultData searchResultData = new SearchResultData(task.getTaskMark(), null);
            searchResultData.setExtra(task.getOnlineViewItemInflater().getTitle() + searchWord);
            searchResultData.setType(8); //在线视图
            searchResultData.setSearchKeyword(searchWord);
            mSearchResultData.add(searchResultData);
        }
    }

    /**
     * Returns early when the view or activity is gone. The back button is hidden unless in "more"
     * mode and finishes the activity. The list adapter, scroll, click and touch handlers are set
     * only when a user context exists.
     */
    private void initSearchUI() {
        if (getView() == null || getActivity() == null) {
            return;
        }
        View rootView = getView();
        mCancelBtn = (Button) rootView.findViewById(R.id.confirm_search);
        mCancelBtn.setText("取消");
        mCancelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setOnClickListener(this);
        mBackBtn = (ImageButton) rootView.findViewById(R.id.back_btn);
        if (!isMore) {
            mBackBtn.setVisibility(View.GONE);
        }
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        fragmentRootView = rootView.findViewById(R.id.search_fragment_layout);

        mSearchText = (EditText) rootView.findViewById(R.id.search_key);
        mSearchText.addTextChangedListener(new MyTextWatcher());

        mSearchListView = (ListView) rootView.findViewById(R.id.search_contacts_listview);
        if (mUserContext != null) {
            mSearchAdapter = new FTSSearchAdapter(getActivity(), mSearchResultData, mUserContext, taskHashMap);
            mSearchListView.setAdapter(mSearchAdapter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mSearchListView.setOverScrollMode(View.OVER_SCROLL_NEVER); //android2.3去掉ListView拉至顶部的阴影
            }
            mSearchListView.setOnScrollListener(this);
            mSearchListView.setOnItemClickListener(this);

            mSearchListView.setOnTouchListener(new AdapterView.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the result list hides the keyboard. When the box is empty, the
                    // touch also closes the search view and is consumed, so the list does not
                    // handle it.
                    hideKeyBoard();
                    boolean handler = false;
                    String keyword = mSearchText.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        handleHideSearchView();
                        handler = true;
                    }
                    return handler;
                }
            });
        }
    }

    /**
     * In "more" mode the task set is replaced by the single task found under TASK_MARK in
     * SearchTaskManager; if none is found, addSearchTask ignores the null and the map stays empty.
     * Otherwise each previously added task gets a fresh SearchParam, init and prepareData. Every
     * task in the map is then added to the new filter.
     */
    private void initSearchData() {
        if (mUserContext != null) {
            if (getArguments() != null) {
                isMore = getArguments().getBoolean(IS_MORE, false);
                if (isMore) {
                    String taskmark = getArguments().getString(TASK_MARK, "");
                    BaseSearchTask task = SearchTaskManager.getSearchTask(taskmark);
                    taskHashMap.clear();
                    addSearchTask(task);
                }
            } else {
                isMore = false;
            }
            mFilter = new FTSSearchFilter();
            Iterator<BaseSearchTask> iterator = taskHashMap.values().iterator();
            while (iterator.hasNext()) {
                BaseSearchTask task = iterator.next();
                if (!isMore) {  //在更多逻辑不执行prepareData
                    SearchParam searchParam = new SearchParam();
                    task.init(searchParam, null);
                    task.prepareData(mUserContext, getActivity());
                }
                mFilter.addSearchTask(task);
            }
        }
    }

    /**
     * Acts on whichever view has focus and does nothing if no view is focused.
     */
    private void showKeyBoard() {
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }
    }

    protected void hideKeyBoard() {
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_search) {
            handleHideSearchView();
        }
    }

    /**
     * Clears the cached results in FTSSearchResultDataMgr before handing control back to the host.
     */
    private void handleHideSearchView() {
        hideKeyBoard();
        FTSSearchResultDataMgr.getInstance().clear();
        if (notify != null) {
            notify.onHideSearchView(this);
        }
    }

    /**
     * One listener serves both lists; the source list picks the handler.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(adapterView == mSearchListView){
            onSearchListViewItemClick(adapterView, view, position, id);
        }
        else if(adapterView == mSearchRecordListView){
            onSearchRecordListViewItemClick(adapterView, view, position, id);
        }
    }

    /**
     * 点击item处理
     */
    private void onSearchListViewItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Ignores positions outside the row list.
        if (pos < 0 || pos >= mSearchResultData.size()) {
            return;
        }

        final SearchResultData searchResultData = mSearchResultData.get(pos);
        // A "see more" row starts a new instance of the current activity class, passing the
        // trimmed keyword, IS_MORE true and the row's task mark. Title rows do nothing, online
        // rows go to the task's inflater, and all other rows go to the task itself.
        if (searchResultData.getType() == 4) {
            //从查看更多item进入
            Intent intent = new Intent(getActivity(), getActivity().getClass());
            intent.putExtra(EXTRA_KEY_SEARCH_KEYWORD, getCurrentSearchText());
            intent.putExtra(IS_MORE, true);
            intent.putExtra(TASK_MARK, taskHashMap.get(searchResultData.getSearchTaskMark()).getTaskMark());
            getActivity().startActivity(intent);
        } else if (searchResultData.getType() == 2) {
            //点击标题不响应
            return;
        } else if(searchResultData.getType() == 8) {
            //在线视图ITEM
            if(taskHashMap.get(searchResultData.getSearchTaskMark()).getOnlineViewItemInflater() != null){
                taskHashMap.get(searchResultData.getSearchTaskMark()).getOnlineViewItemInflater().onItemClick(searchResultData);
            }
        } else {
            taskHashMap.get(searchResultData.getSearchTaskMark()).onItemClick(searchResultData);
        }
    }

    /**
     * Once scrolling stops, the adapter gets the largest visible count seen so far and starts
     * loading asynchronously.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 滚动停止后开启异步加载
        if (scrollState == SCROLL_STATE_IDLE) {
            mSearchAdapter.setMaxVisibleCount(mMaxVisibleCount);
            mSearchAdapter.loadAsyncTask();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mMaxVisibleCount = visibleItemCount > mMaxVisibleCount ? visibleItemCount : mMaxVisibleCount;
    }

    public void onBackPressed() {
        handleHideSearchView();
    }


    public static interface ISearchFragmentNotify {
        public void onHideSearchView(Fragment fra);
    }

    /**
     * A task already stored in SearchTaskManager under the same mark wins over the one passed in,
     * so repeated adds reuse the first instance. A new mark is saved to the manager first.
     */
    public void addSearchTask(BaseSearchTask task) {
        if (task != null && task instanceof BaseSearchTask) {
            BaseSearchTask existedTask = SearchTaskManager.getSearchTask(task.getTaskMark());
            if (existedTask == null) {
                SearchTaskManager.saveSearchTask(task.getTaskMark(), task);
                existedTask = task;
            }
            taskHashMap.put(existedTask.getTaskMark(), existedTask);
        }
    }

    @Override
    public void onPause() {
        // A non-empty trimmed query is moved to the front of the history and the adapter
        // refreshed. The history is then written to the account prefs on every pause while history
        // is enabled.
        if (showSearchRecord) {
            String data = getCurrentSearchText();
            if (!TextUtils.isEmpty(data)) {
                //退出记录搜索内容
                FTSSearchRecordMgr.getInstance().addRecordItem(data);
                mSearchRedordAdapter.setDataList(FTSSearchRecordMgr.getInstance().getRecordItemList());
            }
            FTSSearchRecordMgr.getInstance().saveToFile();
        }
        super.onPause();
    }

    //------搜索历史--------//

    private void onSearchRecordListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getAdapter() here is the list's header-wrapping adapter, so positions include the
        // header. The header was added with null data, so it yields null and is ignored.
        FTSSearchRecordMgr.RecordItem item = (FTSSearchRecordMgr.RecordItem) parent.getAdapter().getItem(position);
        if (item != null) {
            searchImpl(item.data);
        }
    }

    /**
     * Adds a non-selectable header "历史搜索记录" and a footer "清空搜索记录". A click on the footer empties
     * the in-memory history, which is saved at the next onPause.
     */
    private void initSearchRecordUI() {
        if (getView() == null || getActivity() == null) {
            return;
        }
        View rootView = getView();
        mSearchRecordListView = (ListView) rootView.findViewById(R.id.search_contacts_record);
        mSearchRecordListView.setOnItemClickListener(this);

        //添加列表头部
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.fts_search_record_header_item, mSearchRecordListView, false);
        TextView footerText = (TextView) footerView.findViewById(R.id.title);
        footerText.setText("历史搜索记录");
        mSearchRecordListView.addHeaderView(footerView, null, false);

        View view = getActivity().getLayoutInflater().inflate(R.layout.fts_search_record_footer_item, mSearchRecordListView, false);
        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText("清空搜索记录");

        mSearchRecordListView.addFooterView(view, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTSSearchRecordMgr.getInstance().clearAllItem();
                mSearchRedordAdapter.setDataList(FTSSearchRecordMgr.getInstance().getRecordItemList());
                showRecordItemList();
            }
        });
        mSearchRedordAdapter = new FTSSearchRedordAdapter(getActivity(), FTSSearchRecordMgr.getInstance().getRecordItemList(), this);
        mSearchRecordListView.setAdapter(mSearchRedordAdapter);
        mSearchRedordAdapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mSearchRecordListView.setOverScrollMode(View.OVER_SCROLL_NEVER); //android2.3去掉ListView拉至顶部的阴影
        }
    }

    /**
     * Loads the history for the current account; FTSSearchRecordMgr reloads only when the user
     * changes.
     */
    private void initSearchRecordData() {
        YWIMCore core = mUserContext.getIMCore();
        FTSSearchRecordMgr.getInstance().init(core.getWxAccount());
    }

    /**
     * Always hides the result list. The history list is shown only when the record adapter has
     * items, so a cleared history shows neither list.
     */
    public void showRecordItemList() {
        mSearchListView.setVisibility(View.GONE);
        if (mSearchRedordAdapter.getCount() <= 0) {
            mSearchRecordListView.setVisibility(View.GONE);
        } else {
            mSearchRecordListView.setVisibility(View.VISIBLE);
        }
    }
}
