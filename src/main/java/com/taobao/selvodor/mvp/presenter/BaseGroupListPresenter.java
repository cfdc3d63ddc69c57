/*
 * Base presenter for a two-level expandable list. The adapter it installs on the view reads group
 * and child counts and items from the model, and asks the subclass for each row view. The model
 * reports back through notifyListDataChange and the two load-more failure callbacks. Each of these
 * shows content and clears loading and exception views before setting the view's load-more state.
 * loadMoreData passes paging on to the model's requestMoreData, and the adapter's flags come from
 * the subclass's builder.
 */
package com.taobao.selvodor.mvp.presenter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.mvp.contract.BaseGroupListContract;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.diandian.util.TaoLog;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseGroupListPresenter<T extends BaseGroupListContract.IGroupListView, V extends BaseGroupListContract.IGroupListModel>
		extends BasePresenter<T, V> implements BaseContract.ISessionListener,
		BaseGroupListContract.IGroupListPresenter, BaseListContract.IListDataListener {

	/**
	 * Built by the field initializer, which runs right after the BasePresenter constructor
	 * returns. The adapter holds no data of its own and queries getModel() each time the list
	 * draws.
	 */
	private BaseGroupListAdapter listAdapter = produceDefaultAdapterBuilder().Build();

	public BaseGroupListPresenter(T pageView, Bundle bundle) {
		super(pageView, bundle);
		// The field initializer has already run at this point, so listAdapter is non-null when it
		// is handed to the view.
		getView().setAdapter(listAdapter);
	}

	@Override
	public void notifyListDataChange(boolean hasMore) {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"notifyListDataChange|hasMore:" + hasMore);
		// The view is reset in this order: content shown, loading and exception views cleared,
		// refresh stopped. The adapter is then told to re-read the model.
		getView().showContent(true);
		getView().dismissLoading();
		getView().hideAllExceptionView();
		getView().stopRefreshing();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		// hasMore chooses the load-more footer state. True keeps paging open; false marks the list
		// as finished.
		if (hasMore) {
			getView().loadMoreSuccessWithMore();
		} else {
			getView().loadMoreSuccessFinish();
		}
	}

	/**
	 * Final and empty, so subclasses cannot hook it. List refreshes arrive through
	 * notifyListDataChange instead.
	 */
	@Override
	public final void requestDataArrived() {
	}

	/**
	 * A failed load-more still shows the content already loaded. Only the footer reports the
	 * network error.
	 */
	@Override
	public void notifyLoadMoreFailByNetError() {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"notifyLoadMoreFailByNetError");
		getView().showContent(true);
		getView().dismissLoading();
		getView().hideAllExceptionView();
		getView().loadMoreFailByNetError();
	}

	/**
	 * Same as the network case, but the response is passed on so the view can show the server's
	 * error.
	 */
	@Override
	public void notifyLoadMoreFailByError(MtopResponse mtopResponse) {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"notifyLoadMoreFailByError");
		getView().showContent(true);
		getView().dismissLoading();
		getView().hideAllExceptionView();
		getView().loadMoreFailByError(mtopResponse);
	}

	@Override
	public void loadMoreData() {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"loadMoreData");
		getModel().requestMoreData();
	}

	/**
	 * Subclasses build rows here. The adapter forwards getChildView calls unchanged, including
	 * convertView for reuse.
	 */
	protected abstract View getChildItemView(int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent);

	protected abstract View getGroupItemView(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent);

	/**
	 * Called while this presenter's fields are initialized, before the
	 * subclass constructor runs
	 * 
	 * @return builder of the default adapter
	 */
	protected abstract GroupAdapterBuilder produceDefaultAdapterBuilder();

	/**
	 * Builds the default adapter with the given flags
	 */
	public class GroupAdapterBuilder {
		/**
		 * Defaults are no stable ids, children not selectable and all items enabled.
		 */
		public boolean hasStableIds = false;
		public boolean isChildSelectable = false;
		public boolean areAllItemsEnabled = true;

		/**
		 * Each setter returns the builder so calls can chain, for example
		 * setChildSelectable(true).Build().
		 */
		public GroupAdapterBuilder setHasStableIds(boolean value) {
			hasStableIds = value;
			return this;
		}

		public GroupAdapterBuilder setChildSelectable(boolean value) {
			isChildSelectable = value;
			return this;
		}

		public GroupAdapterBuilder setAllItemEnabled(boolean value) {
			areAllItemsEnabled = value;
			return this;
		}

		/**
		 * The adapter is an inner class, so it reads the model of the presenter that created this
		 * builder.
		 */
		public BaseGroupListAdapter Build() {
			return new BaseGroupListAdapter(hasStableIds, isChildSelectable,
					areAllItemsEnabled);
		}
	}

	public class BaseGroupListAdapter extends BaseExpandableListAdapter {
		private boolean hasStableIds;
		private boolean isChildSelectable;
		private boolean areAllItemsEnabled;

		public BaseGroupListAdapter(boolean hasStableIds,
				boolean isChildSelectable, boolean areAllItemsEnabled) {
			this.hasStableIds = hasStableIds;
			this.isChildSelectable = isChildSelectable;
			this.areAllItemsEnabled = areAllItemsEnabled;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return areAllItemsEnabled;
		}

		/**
		 * Counts come straight from the model, so they change as soon as the model's data changes.
		 */
		@Override
		public int getGroupCount() {
			return getModel().getGroupCount();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return getModel().getChildCount(groupPosition);
		}

		@Override
		public Object getGroup(int groupPosition) {
			return getModel().getGroupItem(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getModel().getChildItem(groupPosition, childPosition);
		}

		/**
		 * Ids are positions: group 2 has id 2, and child 0 of any group has id 0.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return hasStableIds;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			return getGroupItemView(groupPosition, isExpanded, convertView,
					parent);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return getChildItemView(groupPosition, childPosition,
					isLastChild, convertView, parent);
		}

		/**
		 * One flag covers every child, whatever its position.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return isChildSelectable;
		}
	}

}
