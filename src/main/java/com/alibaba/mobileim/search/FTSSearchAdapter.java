/*
 * Supplies the rows of a full-text search result list, where each SearchResultData carries a type
 * that picks its layout. getItemViewType turns type 1 content rows into the serial order of the
 * search task named by the row's mark, so each task gets its own recycled view type; types 2, 4
 * and 8 stay as they are. getView inflates section headers, "more" rows and network-search rows
 * itself, caching their TextViews in a ViewHolder tag. Every other type goes to the task
 * registered under that order in SearchTaskManager. The row list is kept by reference, so changes
 * the owner makes to it show up here.
 */
package com.alibaba.mobileim.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.search.task.BaseSearchTask;
import com.alibaba.mobileim.search.task.SearchTaskManager;
import com.alibaba.mobileim.ui.selectfriend.adapter.WwAsyncBaseAdapter;
import com.alibaba.mobileim.utility.UserContext;
import com.briretec.bbclient.android.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果的Adapter
 *
 */
public class FTSSearchAdapter extends WwAsyncBaseAdapter{

	/**
	 * getCount treats null as an empty list, but getItemViewType and the handle methods index it
	 * directly, so it must be non-null once rows are requested.
	 */
	private List<SearchResultData> mSearchResultData;
    private Activity mContext;
	private int maxVisibleCount;//最大展示结果数
	private LayoutInflater mlayoutInflater;
	private static final String TAG=FTSSearchAdapter.class.getSimpleName();
	private LinkedHashMap<String,BaseSearchTask> taskHashMap;
    private UserContext mUserContext;

	public FTSSearchAdapter(Activity context,
			List<SearchResultData> searchResultData, UserContext userContext,
			LinkedHashMap<String, BaseSearchTask> map) {
		taskHashMap=map;
		mSearchResultData = searchResultData;
        mContext=context;
		mUserContext=userContext;
		// One inflater, taken from the activity, serves all three built-in row layouts.
		mlayoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mSearchResultData!=null?mSearchResultData.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mSearchResultData!= null ? mSearchResultData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Android requires each value from getItemViewType to lie in 0..count-1, so every task
		// serial order and the fixed types 2, 4 and 8 must stay at or below getOrder().
		return BaseSearchTask.getOrder()+1;
	}

	//内容项(类型1)返回对应搜索任务的序号,其它类型直接返回数据类型
	@Override
	public int getItemViewType(int position) {

     int dataType;

     // Positions outside the list fall back to the base adapter's view type.
     if(position >=0 && position < mSearchResultData.size()){
            dataType = mSearchResultData.get(position).getType();
            if(dataType == 1){
                String searchMark=mSearchResultData.get(position).getSearchTaskMark();
                BaseSearchTask searchTask= SearchTaskManager.getSearchTask(searchMark);
                if(searchTask==null){
                    // An unregistered mark is logged along with every key and value in
                    // SearchTaskManager.searchTasks, and the row keeps the raw type 1.
                    WxLog.i(TAG,"searchTask is null,dateType="+dataType+",searchMark="+searchMark+"and int map=");

                    Iterator iteratorNoSort=SearchTaskManager.searchTasks.entrySet().iterator();
                    while (iteratorNoSort.hasNext()){
                        Map.Entry entry1=(Map.Entry) iteratorNoSort.next();
                        WxLog.i(TAG,"key="+entry1.getKey()+",value="+entry1.getValue());
                    }
                    return dataType;
                }
                // For example, a type 1 row whose task has serial order 5 is reported as view type
                // 5, so rows of different tasks never share recycled views.
                dataType=searchTask.getSerialOrder();
            }
		} else {
			dataType=super.getItemViewType(position);
		}

		return dataType;
	}

	//根据viewType，inflate成不同的view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	// The view type picks both the layout and who binds it; a recycled convertView has the same
	// type, so its tag holds the matching ViewHolder.
	final int dataType=getItemViewType(position);
	BaseSearchTask task;

		if (dataType == 2){//section条目

			if (convertView == null){
				convertView = mlayoutInflater.inflate(R.layout.fts_search_result_section_item, parent, false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.sectionName = (TextView) convertView.findViewById(R.id.section_title);
				convertView.setTag(viewHolder);
			}

			handleSectionView(position, convertView);

		}else if(dataType == 4) {//更多条目

			if (convertView == null){
				convertView = mlayoutInflater.inflate(R.layout.fts_search_result_more_item, parent, false);
				ViewHolder viewHolder = new ViewHolder();
				// The "more" layout puts its more_title text into the sectionName slot of the
				// shared holder.
				viewHolder.sectionName = (TextView) convertView.findViewById(R.id.more_title);
				convertView.setTag(viewHolder);
			}

			handleMoreView(position, convertView);


		}else if(dataType == 8){//网络搜索条目

			if (convertView == null){
				convertView = mlayoutInflater.inflate(R.layout.fts_search_result_net_item, parent, false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.middleContent = (TextView) convertView.findViewById(R.id.middle_content);
				convertView.setTag(viewHolder);
			}

			handleNetItemView(position,convertView);
		}
        else {//其它类型交给对应搜索任务inflate view

			// The task both inflates and binds its own rows and receives convertView as given,
			// possibly null.
			task = SearchTaskManager.getSearchTaskByOrder(dataType);
			convertView = task.inflateView(convertView, parent, position, mSearchResultData.get(position));
		}

		return convertView;
	}

	/**
	 * 处理section条目
	 * @param position
	 * @param convertView
	 */
	private void handleSectionView(int position, View convertView){
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		SearchResultData searchResultData = mSearchResultData.get(position);

		// The header text is carried in extra as a String; any other type fails this cast.
		viewHolder.sectionName.setText((String) searchResultData.getExtra());

		// Both branches are needed because a recycled header keeps the divider visibility of the
		// row it last showed.
		if (position == 0){//第一条不显示分割线
			convertView.findViewById(R.id.section_title_line).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.section_title_line).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 处理更多条目
	 * @param position
	 * @param convertView
	 */
	private void handleMoreView(int position,View convertView) {

		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		SearchResultData searchResultData = mSearchResultData.get(position);
		viewHolder.sectionName.setText((String) searchResultData.getExtra());

	}


	/**
	 * One holder class serves the three built-in layouts; each layout fills only the field it
	 * reads.
	 */
	private static class ViewHolder{
		TextView sectionName;
		TextView middleContent;
	}

	@Override
	public void loadAsyncTask() {

	}

	public int getMaxVisibleCount() {
		return maxVisibleCount;
	}

	public void setMaxVisibleCount(int maxVisibleCount) {
		this.maxVisibleCount = maxVisibleCount;
	}

	/**
	 * Binds a network-search row: the extra string passes through the row's matcherSearchTitle
	 * before it is shown.
	 */
	private void handleNetItemView(int position, View convertView) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

      	SearchResultData searchResultData = mSearchResultData.get(position);
        viewHolder.middleContent.setText(searchResultData.matcherSearchTitle(
                (String) searchResultData.getExtra()));


	}
}
