/*
 * Base presenter for a flat list whose rows are drawn by view providers. Each item names the
 * provider class it needs, and the adapter maps that class both to a provider instance and to a
 * view-type index. Counts and items are read from the model when needed. The model's callbacks
 * update the view's loading, exception, refresh and load-more state. requestData and loadMoreData
 * pass on to the model's request and requestMoreData, and load-more state changes only when the
 * view's openLoadMore returns true.
 */
package com.taobao.selvodor.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseListPresenter<T extends BaseListContract.IListView, V extends BaseListContract.IListModel>
		extends BasePresenter<T, V> implements BaseContract.ISessionListener,
		BaseListContract.IListDataListener, BaseListContract.IListPresenter {

	/**
	 * Created in the constructor from the subclass's provider classes. A subclass can reach it
	 * through getDefaultAdapater.
	 */
	private BaseListAdapter listAdapter;

	public BaseListPresenter(T pageView, Bundle bundle) {
		super(pageView, bundle);
		// getProviderArray is called here, during this constructor and before the subclass
		// constructor body runs.
		listAdapter = new BaseListAdapter(pageView.getContext(),
				getProviderArray());
		getView().setAdapter(listAdapter);
	}

	@Override
	public void notifyListDataChange(boolean hasMore) {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"notifyListDataChange|hasMore:" + hasMore);
		getView().showContent(true);
		getView().dismissLoading();
		getView().hideAllExceptionView();
		getView().stopRefreshing();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		// Views without load-more never have their footer touched. The adapter is still refreshed
		// above.
		if (getView().openLoadMore()) {
			if (hasMore) {
				getView().loadMoreSuccessWithMore();
			} else {
				getView().loadMoreSuccessFinish();
			}
		}
	}

	public BaseListAdapter getDefaultAdapater() {
		return listAdapter;
	}

	/**
	 * Final and empty, so subclasses cannot hook it. Row refreshes go through
	 * notifyListDataChange.
	 */
	@Override
	public final void requestDataArrived() {
	}

	/**
	 * All three main-request failure paths keep the base handling, then also stop the
	 * pull-to-refresh indicator so it does not spin on.
	 */
	@Override
	public void notifyDataEmpty() {
		super.notifyDataEmpty();
		getView().stopRefreshing();
	}

	@Override
	public void notifyDataOnError(MtopResponse mtopResponse) {
		super.notifyDataOnError(mtopResponse);
		getView().stopRefreshing();
	}

	@Override
	public void notifyNetError() {
		super.notifyNetError();
		getView().stopRefreshing();
	}

	@Override
	public void notifyLoadMoreFailByNetError() {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"notifyLoadMoreFailByNetError");
		getView().showContent(true);
		getView().dismissLoading();
		getView().hideAllExceptionView();
		// The footer error is shown only when load-more is enabled. Content, loading and exception
		// views are reset either way.
		if (getView().openLoadMore()) {
			getView().loadMoreFailByNetError();
		}
	}

	@Override
	public void notifyLoadMoreFailByError(MtopResponse mtopResponse) {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"notifyLoadMoreFailByError");
		getView().showContent(true);
		getView().dismissLoading();
		getView().hideAllExceptionView();
		if (getView().openLoadMore()) {
			getView().loadMoreFailByError(mtopResponse);
		}
	}

	@Override
	public void loadMoreData() {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"loadMoreData");
		getModel().requestMoreData();
	}

	@Override
	public void requestData() {
		TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
				"requestData");
		getModel().request();
	}

	/**
	 * The list order fixes the view-type numbers: the provider at index i gives type i.
	 */
	protected abstract List<Class<? extends IViewProvider>> getProviderArray();

	/**
	 * An inner class, so every data lookup goes through the enclosing presenter's model.
	 */
	public class BaseListAdapter extends BaseAdapter {
		private Context mContext;
		private List<IViewProvider> mProviders;

		public BaseListAdapter(Context context,
				List<Class<? extends IViewProvider>> providers) {
			TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),
					"BaseListAdapter Init | provider size:" + providers.size());
			this.mContext = context;
			// 创建View提供者
			mProviders = new ArrayList<IViewProvider>();
			// A null or empty provider list is rejected, because the adapter needs at least one
			// provider to draw rows.
			if (providers == null || providers.size() < 1) {
				throw new IllegalArgumentException(
						"providers must not null or size < 1");
			}
			for (Class<? extends IViewProvider> cl : providers) {
				IViewProvider provider = null;
				try {
					// Each class is created reflectively, so it needs an accessible no-argument
					// constructor. A failure is printed and then turned into the exception below,
					// naming the class.
					provider = cl.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (provider == null) {
					throw new IllegalArgumentException(cl.getName()
							+ "not add this provider");
				}
				mProviders.add(provider);
			}

		}

		/**
		 * 获取View提供者
		 * 
		 * @return
		 */
		public List<IViewProvider> getProviders() {
			return mProviders;
		}

		@Override
		public int getCount() {
			return getModel().getCount();
		}

		/**
		 * Returns the index of the first provider that is an instance of the item's provider
		 * class. For providers [A, B] and an item that wants B, the result is 1.
		 */
		@Override
		public int getItemViewType(int position) {
			// Stays 0 when the position is out of range, the model list is null, or no provider
			// matches.
			int ret = 0;
			if (getModel().getListData() != null && position >= 0
					&& position < getModel().getListData().size()) {
				IItemBean itemBean = (IItemBean) getModel().getListData().get(position);
				if (itemBean.getViewProviderClass() == null) {
					throw new IllegalArgumentException(
							"ItemBean implements method getViewProvider() return not null");
				}
				Class<? extends IViewProvider> wantProvider = itemBean
						.getViewProviderClass();
				if (mProviders != null) {
					int cnt = mProviders.size();
					// 找到提供View的类型位置
					for (int i = 0; i < cnt; i++) {
						if (wantProvider.isInstance(mProviders.get(i))) {
							ret = i;
							break;
						}
					}
				}
			}
			return ret;
		}

		/**
		 * Equals the number of providers, so every index from getItemViewType is below it. The
		 * value is raised to 1 if the list is empty.
		 */
		@Override
		public int getViewTypeCount() {
			// 获取View类型个数
			int ret = 0;
			if (mProviders != null) {
				ret = mProviders.size();
				if (ret <= 0) {
					ret = 1;
				}
			}
			return ret;
		}

		@Override
		public Object getItem(int position) {
			return getModel().getItem(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so an item's id changes if rows above it are inserted or removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each item must implement IItemBean, and a null provider class is rejected before any
			// lookup is made.
			IItemBean itemBean = (IItemBean) getItem(position);
			if (itemBean.getViewProviderClass() == null) {
				throw new IllegalArgumentException(itemBean
						+ " getViewProviderClass() return not null");
			}
			// 获取提供者
			IViewProvider provider = getProvider(itemBean
					.getViewProviderClass());
			// A provider class that was never registered through getProviderArray ends in this
			// exception.
			if (provider == null) {
				throw new IllegalArgumentException(itemBean
						.getViewProviderClass().getName()
						+ " provider not exist");
			}
			// 获取View
			final View root = provider.getItemView(mContext, convertView,
					LayoutInflater.from(mContext), itemBean, position);
			return root;
		}

		/**
		 * Returns null when the list is empty or nothing matches.
		 */
		public IViewProvider getProvider(
				Class<? extends IViewProvider> wantProvider) {
			if (mProviders == null || mProviders.isEmpty()) {
				return null;
			}
			// Matching uses isInstance in list order, the same first-match rule as
			// getItemViewType. This keeps the view type and the provider that draws a row in
			// agreement, which recycled convertViews rely on.
			for (IViewProvider provider : mProviders) {
				if (wantProvider.isInstance((provider))) {
					return provider;
				}
			}
			return null;

		}
	}

}
