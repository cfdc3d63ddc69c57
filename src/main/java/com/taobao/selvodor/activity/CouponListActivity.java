/*
 * Coupon list page split into valid and invalid tabs, built on BaseListActivityView with a
 * CouponListPresenter. Clicking a tab switches the presenter model's type, shows loading and hides
 * the list. The list becomes visible again only when showContent is called. The empty state uses a
 * coupon-specific icon and text, and the load-more footer shows a no-more-items hint.
 */
package com.taobao.selvodor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.BaseFooterLayout;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.selvodor.presenter.CouponListPresenter;
import com.taobao.selvodor.view.CustomActionBar;
import com.taobao.selvodor.view.JkExceptionView;

public class CouponListActivity extends BaseListActivityView<CouponListPresenter, TMPullToRefreshListView>
        implements View.OnClickListener {
    /**
     * Coupon type values passed to the model's changeType: 1 for the valid tab and 2 for the
     * invalid tab.
     */
    public static final int TAB_ID_VALID = 1;
    public static final int TAB_ID_INVALID = 2;

    private RadioButton mTabValid;

    /**
     * The list is looked up by id on each call rather than cached.
     */
    @Override
    protected TMPullToRefreshListView getListView() {
        TMPullToRefreshListView listView = (TMPullToRefreshListView)findViewById(R.id.pull_list_view);

        return listView;
    }

    @Override
    public void initCustomView() {
        super.initCustomView();
        BaseFooterLayout footerView = (BaseFooterLayout)getListView().getRefreshableView().getLoadMoreFooterView();
        footerView.setHints(getResources().getString(R.string.list_loading_hint_no_more), null, null, null);

        mTabValid = (RadioButton)findViewById(R.id.coupon_tab_valid);
        mTabValid.setOnClickListener(this);
        findViewById(R.id.coupon_tab_invalid).setOnClickListener(this);

        // The list container hosts the loading, empty and error views that the base class swaps
        // in.
        setExcptionalViewContainer((FrameLayout)findViewById(R.id.list_container));
    }

    @Override
    protected CustomActionBar.Style getActionBarType() {
        return null;
    }

    @Override
    protected boolean requireLogin() {
        return false;
    }

    @Override
    protected boolean requireNetWorkAtLoaing() {
        return true;
    }

    /**
     * The presenter receives the launching intent's extras, which may be null if none were
     * supplied.
     */
    @Override
    protected CouponListPresenter producePresenter() {
        return new CouponListPresenter(this, getIntent().getExtras());
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.page_title_coupon_list);
    }

    @Override
    protected View getContentView() {
        View overView = getInflater().inflate(R.layout.selvodor_coupon_list, null, false);
        return overView;
    }

    /**
     * Only the two tab buttons are registered. Any click therefore changes the type, then shows
     * loading and hides the list until showContent runs again.
     */
    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.coupon_tab_valid) {
            getPresenter().getModel().changeType(TAB_ID_VALID);
        } else if (clickId == R.id.coupon_tab_invalid) {
            getPresenter().getModel().changeType(TAB_ID_INVALID);
        }
        showLoading();
        getListView().setVisibility(View.GONE);
        hideAllExceptionView();
    }

    @Override
    public void showContent(boolean delay) {
        super.showContent(delay);
        getListView().setVisibility(View.VISIBLE);
    }

    @Override
    protected String getCustomEmptyText() {
        return getResources().getString(R.string.coupon_list_empty);
    }

    /**
     * Only the EMPTY type gets a custom view with the coupon icon. Every other type falls back to
     * the base class.
     */
    @Override
    public JkExceptionView createNewExceptionView(JkExceptionView.ExceptionViewType type) {
        JkExceptionView newView = null;
        if (type == JkExceptionView.ExceptionViewType.EMPTY) {
            newView = new JkExceptionView(getExceptionalViewContainer(), type);
            newView.setIcon(R.drawable.coupon_empty_icon);
        } else {
            newView = super.createNewExceptionView(type);
        }
        return newView;
    }

    @Override
    public String getPageName() {
        return "Page_SelvodorB2b_MyShoppingCards";
    }
}
