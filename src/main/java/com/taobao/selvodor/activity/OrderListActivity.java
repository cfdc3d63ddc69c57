/*
 * Shows a paged order list that grows by automatic load-more and resets on pull-to-refresh.
 * onCreate builds a B2BOrderBusiness with this activity as its listener, requests page 1 and
 * registers with EventManager. Responses come back to onSuccess or onError. For an order-list
 * response (what == 10001), onSuccess flattens each order through operateData into a shop title
 * row, its product rows and a footer row, appends them to the adapter's list, moves to the next
 * page and sets the load-more state. The refresh button, pull-to-refresh, notifyRefresh and
 * matching OrderStatusChangeEvents all call initRefreshParam before requesting again.
 * mCurrentPageNum is shared state: it is the next page to fetch, and a value of 1 tells callbacks
 * that a response belongs to a refresh.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.adapter.B2BProviderAdapter;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderListShopFooterProvider;
import com.taobao.alijk.adapter.provider.OrderShopTitleProvider;
import com.taobao.alijk.adapter.provider.ProductProvider;
import com.taobao.selvodor.alipay.AlipayUtil;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.B2BOrderBusiness;
import com.taobao.selvodor.business.out.OrderInfoOutData;
import com.taobao.selvodor.business.out.OrderListOutData;
import com.taobao.selvodor.business.out.itembean.OrderFooterItemBean;
import com.taobao.selvodor.business.out.itembean.OrderProductItemBean;
import com.taobao.selvodor.business.out.itembean.OrderShopTitleItemBean;
import com.taobao.selvodor.event.OrderStatusChangeEvent;
import com.taobao.selvodor.manager.EventManager;
import com.taobao.selvodor.util.OrderConstants;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 订单列表
 */
public class OrderListActivity extends DdtBaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, IRemoteBusinessRequestListener, TMListView.loadMoreListener {
    /**
     * Also marks the last page: any response with fewer than this many orders ends load-more.
     */
    private final int PAGESIZE = 10;
    /**
     * Handed to the adapter in initView; onSuccess later clears and extends the adapter's list
     * through getItemBeanList().
     */
    private List<IItemBean> mDataList;
    private B2BProviderAdapter mAdapter;

    private TMPullToRefreshListView mPullListView;
    /**
     * Increases only when a non-empty page arrives, so after a failed or empty response the same
     * page is requested again.
     */
    private int mCurrentPageNum = 1;

    private B2BOrderBusiness mBusiness;

    /**
     * 订单总数量
     */
    private int mTotalNum;
    /**
     * 现在ListView中呈现上去的数量
     */
    private int mCurrentListCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.selvodor_act_order_list);
        mDataList = new ArrayList<IItemBean>();
        mBusiness = new B2BOrderBusiness();
        // Wired before the first request so its callback reaches onSuccess or onError.
        mBusiness.setRemoteBusinessRequestListener(this);
        initView();
        showActionBar(R.string.order_list_title);

        showLoading();
        requestData(mCurrentPageNum);
        EventManager.register(this);
    }

    @Override
    public String getPageName() {
        return "Page_SelvodorB2b_OrderList";
    }

    private void initView() {

        mPullListView = (TMPullToRefreshListView) this.findViewById(R.id.list);
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Auto load-more calls onLoadMore on this activity when the list needs more rows.
        mPullListView.getRefreshableView().disablePreLoadOnScroll(true);
        mPullListView.getRefreshableView().enableAutoLoadMore(this, this);
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // One provider for each bean type that operateData produces: footer, product and shop
        // title.
        List<Class<? extends IViewProvider>> agroups = new ArrayList<Class<? extends IViewProvider>>();
        agroups.add(OrderListShopFooterProvider.class);
        agroups.add(ProductProvider.class);
        agroups.add(OrderShopTitleProvider.class);
        mAdapter = new B2BProviderAdapter(this, agroups);
        mAdapter.setItemBeanList(mDataList);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setAdapter(mAdapter);

    }

    private void requestData(int currentPageNum) {
        mBusiness.getOrderList(currentPageNum, PAGESIZE);
    }

    @Override
    public void onLoadMore() {
        // onSuccess has already advanced mCurrentPageNum past the last page received, so this
        // fetches the next page.
        requestData(mCurrentPageNum);
    }

    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onRefreshBtnClicked(View refreshBtn) {
        showLoading();
        initRefreshParam();
        requestData(mCurrentPageNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        initRefreshParam();
        requestData(mCurrentPageNum);
    }

    /**
     * Sets paging back to page 1 and swaps in a new B2BOrderBusiness. The old instance has its
     * listener cleared and is destroyed first.
     */
    public void initRefreshParam() {
        mCurrentPageNum = 1;
        mCurrentListCount = 0;
        if (mBusiness != null) {
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness.destroy();
        }
        mBusiness = new B2BOrderBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    @Override
    public void onError(RemoteBusiness from, Object o, int what, MtopResponse errorResponse) {
        hideAllExceptionView();
        dismissLoading();
        // Page 1 means the failed request was a refresh, so the pull header is closed; any other
        // page was a load-more, so the footer is told it failed.
        if (mCurrentPageNum == 1) {
            mPullListView.onRefreshComplete();
        } else {
            mPullListView.getRefreshableView().loadMoreOnFail();
        }
        showErrorView();
        showError(errorResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteBusiness from, Object o, int what, Object obj) {
        hideAllExceptionView();
        dismissLoading();
        // 订单列表业务
        if (obj != null && (what == 10001)) {
            OrderListOutData outData = (OrderListOutData) obj;
          
            // 此处虽然是刷新，但应对数据没有数据的情况，必须判断
            if (outData.resultList ==null){
            	showEmptyView();
            } else {
            	mPullListView.setVisibility(View.VISIBLE);
            	 mTotalNum = outData.totalRecord;
                 List<OrderInfoOutData> list = outData.resultList;
                 // On page 1 the existing rows are cleared before appending, so a refresh replaces
                 // the list instead of adding to it.
                 if (mCurrentPageNum == 1) {
                     mPullListView.onRefreshComplete();
                     if (mAdapter.getItemBeanList() != null) {
                         mAdapter.getItemBeanList().clear();
                     }
                 }
                 if (list != null && list.size() > 0) {
                     List<IItemBean> itemBeanList = operateData(list);
                     if (mAdapter.getItemBeanList() != null) {
                         mAdapter.getItemBeanList().addAll(itemBeanList);
                     }
              
                     mCurrentListCount += list.size();
                     ++mCurrentPageNum;
                 }

                 // Example with totalRecord 25: pages of 10 and 10 give a count of 20, which is
                 // below 25, so more can load; the next page has 5 rows, which is under 10, so
                 // loading finishes. With totalRecord 20, a second full page makes the count 20,
                 // which is not below 20, so loading also finishes. An empty list finishes too.
                 if (list != null && (list.size() < PAGESIZE)) {
                     mPullListView.getRefreshableView().loadMoreOnFinish(true);
                 } else if (mCurrentListCount < mTotalNum) {
                     mPullListView.getRefreshableView().loadMoreOnSuccessWithMore();
                 } else {
                     mPullListView.getRefreshableView().loadMoreOnFinish(true);
                 }
                 mAdapter.notifyDataSetChanged();
            }
           
        } 
      
    }

    // 每个订单依次转换为店铺标题、商品列表和底部栏
    public List<IItemBean> operateData(List<OrderInfoOutData> orderOutDataList) {

        // Output order for each order is title, products, footer; for example, an order with 2
        // products yields 4 beans. Null orders are skipped entirely.
        List<IItemBean> itemBeanList = new ArrayList<IItemBean>();
        int length = orderOutDataList.size();
        for (int i = 0; i < length; i++) {
            OrderInfoOutData b2bOrderOutData = orderOutDataList.get(i);
            if (b2bOrderOutData == null) {
                continue;
            }
            OrderShopTitleItemBean shopTitleBean = new OrderShopTitleItemBean();
            shopTitleBean.shopName = b2bOrderOutData.shopName;
            shopTitleBean.statusDesc = b2bOrderOutData.orderStatusDesc;
            shopTitleBean.shopId = b2bOrderOutData.shopId;
            shopTitleBean.type = "TYPE_ORDER_LIST";
            shopTitleBean.orderId = b2bOrderOutData.orderId;
            // The divider is hidden only on the list's very first title: the first order of a
            // batch while the adapter is still empty, as it is right after a page-1 clear.
            if ((i == 0) && mAdapter.getCount() == 0) {
                shopTitleBean.showDivider = false;
            }
            itemBeanList.add(shopTitleBean);

            int productCount = 0;
            if (b2bOrderOutData.buyItems != null) {
                productCount = b2bOrderOutData.buyItems.size();
            }
            for (int j = 0; j < productCount; j++) {
                OrderProductItemBean productOutData = b2bOrderOutData.buyItems.get(j);
                // The product beans from the response are edited in place and tagged with their
                // order and shop. The first product under each title has no divider.
                productOutData.type = "TYPE_ORDER_LIST";
                if (j == 0) {
                    productOutData.showDivider = false;
                } else {
                    productOutData.showDivider = true;
                }
                productOutData.orderId = b2bOrderOutData.orderId;
                productOutData.shopId = b2bOrderOutData.shopId;
                itemBeanList.add(productOutData);
            }
            OrderFooterItemBean footerBean = new OrderFooterItemBean();
            // The footer receives the whole order object rather than copied fields.
            footerBean.orderOutData = b2bOrderOutData;
            itemBeanList.add(footerBean);
        }
        return itemBeanList;
    }

    public void onEventMainThread(OrderStatusChangeEvent event) {
        // Only events of the list type reload from page 1; other event types are ignored here.
        if (event.type == OrderConstants.ORDER_LIST_TYPE) {
            initRefreshParam();
            requestData(mCurrentPageNum);
        }
    }

    @Override
    public void onDestroy() {
        if (mBusiness != null) {
            // Releases the business in onDestroy and sets it to null; unregister pairs with the
            // register call in onCreate.
            mBusiness.destroy();
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness = null;
        }
        EventManager.unregister(this);

        super.onDestroy();
    }

	@Override
	public void notifyRefresh() {
		// Behaves like the refresh button: it shows the loading view and reloads from page 1, then
		// calls the base class.
		showLoading();
		initRefreshParam();
		requestData(mCurrentPageNum);
		super.notifyRefresh();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付宝支付结果回调
		if (requestCode == 10000){
			AlipayUtil.callBackstartActivityForResult(data);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	}
