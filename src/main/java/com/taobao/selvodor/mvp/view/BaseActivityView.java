/*
 * Base activity for an MVP page. onCreate sets up the action bar, the shared layout and the
 * subclass content, then builds the presenter. When the subclass asks for network data at load, it
 * shows loading and calls requestData. The presenter later drives the page through the IView
 * methods here, which choose between default and subclass-supplied texts for the empty, error and
 * net-error states. A new intent and the refresh button repeat the same loading-then-request
 * sequence, and onDestroy forwards to the presenter so it can release its model.
 */
package com.taobao.selvodor.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.view.CustomActionBar;
import com.taobao.diandian.util.TaoLog;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseActivityView<V extends BaseContract.IPresenter> extends DdtBaseActivity implements BaseContract.IView {

    private FrameLayout mContainer;
    private View mContentView;
    /**
     * Set only in onCreate; it stays null if producePresenter returns null, a case the guarded
     * calls in onCreate, onNewIntent and onDestroy allow for.
     */
    public V mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        showActionBar(getActionBarTitle(),getActionBarType());
        setContentView(R.layout.selvodor_base_act_view);
        // Views are built before the presenter, so mContentView and the exception container
        // already exist by the time any presenter callback arrives.
        initBaseView();
        mPresenter = producePresenter();
        // When this returns false, nothing is requested here and no loading indicator is shown.
        if (requireNetWorkAtLoaing()) {
            showLoading();
            if (mPresenter != null) {
                mPresenter.requestData();
            }
        }
    }



    /**
     * 页面收到新的Intent时按需重新请求数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "onNewIntent");
        super.onNewIntent(intent);
        if (mPresenter != null && requireNetWorkAtLoaing()) {
            showLoading();
            mPresenter.requestData();
        }
    }

    public LayoutInflater getInflater() {
        return this.getLayoutInflater();
    }

    private void initBaseView(){
        mContainer = (FrameLayout) this.findViewById(R.id.main_container);
        // Hands the container to the inherited exception-view handling before the subclass content
        // is added to it.
        setExcptionalViewContainer(mContainer);
        mContentView = getContentView();
        mContainer.addView(mContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initCustomView();
    }

    protected abstract View getContentView();

    protected abstract void initCustomView();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setOptionMenuEnabled(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected abstract String getActionBarTitle();
    protected abstract CustomActionBar.Style getActionBarType();
    protected abstract boolean requireNetWorkAtLoaing();
    protected abstract V producePresenter();

    @Override
    protected boolean isNotLoginViewEnabled() {
        return requireLogin();
    }

    protected V getPresenter(){
        return mPresenter;
    }

    protected abstract boolean requireLogin();

    /**
     * 显示和隐藏内容布局
     */
    @Override
    public void showContent(boolean show) {
        if (mContentView != null) {
            mContentView.setVisibility(show? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showToastHint(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void showNetErrorView() {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "showNetErrorView");
        // A null or empty custom text, which is the default, falls back to the inherited default
        // message; any other text is passed through.
        if(TextUtils.isEmpty(getCustomNetErrorText())){
            super.showNetErrorView();
        }else{
            super.showNetErrorView(getCustomNetErrorText());
        }
    }

    @Override
    public void showEmptyView() {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "showEmptyView");
        if(TextUtils.isEmpty(getCustomEmptyText())){
            super.showEmptyView();
        }else{
            super.showEmptyView(getCustomEmptyText());
        }
    }

    @Override
    public void showErrorView(MtopResponse response) {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "showErrorView");
        if(TextUtils.isEmpty(getCustomErrorText())){
            showErrorView();
        }else{
            showErrorView(getCustomErrorText());
        }
        // When this flag is true, which is the default, the server's ret message from the response
        // is also shown; response is dereferenced here, so a null response throws.
        if(showMtopResponseErrorMsg()){
            showError(response.getRetMsg());
        }
    }

    protected boolean showMtopResponseErrorMsg(){
        return true;
    }

    protected String getCustomErrorText(){
        return null;
    }

    protected String getCustomEmptyText(){
        return null;
    }

    protected String getCustomNetErrorText(){
        return null;
    }

    @Override
    public void showLoginPage() {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "showLoginPage");
        dismissLoading();
        // Loading is dismissed whether or not a login helper is present.
        if(mLoginUtil != null){
            mLoginUtil.reLogin(false);
        }
    }

    @Override
    public void onDestroy() {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
        // super.onDestroy runs first; the presenter's onDestroy then passes on to its model.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefreshBtnClicked");
        showLoading();
        // Loading is shown before the request, so the indicator is already up when the presenter's
        // callbacks dismiss it.
        getPresenter().requestData();
    }
}
