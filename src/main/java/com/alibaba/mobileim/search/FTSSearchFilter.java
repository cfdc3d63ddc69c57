/*
 * Runs every registered search task for one keyword and gathers their results, in registration
 * order, for the search list. As an android.widget.Filter, performFiltering runs on a worker
 * thread and publishResults on the UI thread. publishResults copies the results into one list that
 * getResultList always returns, so readers see that list cleared and refilled rather than
 * replaced.
 */
package com.alibaba.mobileim.search;

import android.text.TextUtils;
import android.widget.Filter;

import com.alibaba.mobileim.search.task.BaseSearchTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FTSSearchFilter extends Filter {

	private static final String TAG = "FTSSearchFilter";

	private List<SearchResultData> mResultList = new ArrayList<>();

	private List<BaseSearchTask> searchTaskList = new ArrayList<>();

	//添加参与过滤的搜索任务
	public void addSearchTask(BaseSearchTask searchTask) {
		searchTaskList.add(searchTask);
	}

	/**
	 * 用关键字依次执行所有搜索任务并汇总结果
	 * @param prefix 要刷选的数据
	 * @return 刷选出来的数据
	 */
    @Override
    protected FilterResults performFiltering(CharSequence prefix) {

		FilterResults results = new FilterResults();

		if (!TextUtils.isEmpty(prefix)) {
			List<SearchResultData> filterList = new ArrayList<>();
			for (BaseSearchTask searchTask: searchTaskList) {
				searchTask.getSearchParam().setKeyword(prefix.toString().toLowerCase(Locale.getDefault()).trim());
				List<SearchResultData> tempList = searchTask.syncSearch();

				filterList.addAll(tempList);
			}

			// If the prefix is empty or no task finds anything, values stays null and count 0, and
			// publishResults then leaves the list empty.
			if (filterList.size() > 0) {

				for (SearchResultData temp : filterList) {
					temp.setSearchKeyword(prefix.toString());
				}

				results.values = filterList;
				results.count = filterList.size();
			}
		}
		return results;
    }

	@Override
	protected void publishResults(CharSequence prefix,
			FilterResults filterResults) {
		mResultList.clear();

		if (filterResults.values != null) {
			List<SearchResultData> list = (List<SearchResultData>) filterResults.values;
			mResultList.addAll(list);
		}

	}

	public List<SearchResultData> getResultList() {
		return  mResultList;
	}


}
