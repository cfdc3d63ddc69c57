/*
 * Fragment counterpart of the activity base. onCreateView inflates the shared layout once, inserts
 * the subclass content, builds the presenter and optionally starts the first request; every later
 * call reuses the same view tree. The presenter then drives the page through the IView methods,
 * which pick default or custom texts for the empty, error and net-error states. The refresh button
 * repeats the loading-then-request sequence. onResume sends the user to login when the page
 * requires it and no user is logged in, and onDestroy forwards to the presenter.
 */
package com.taobao.selvodor.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;

import mtopsdk.mtop.domain.MtopResponse;

/**
 *  根据业务修改View，继承BaseFragment
 * @param <V> 业务对应的Presenter
 */
public abstract class BaseFragmentView<V extends BaseContract.IPresenter> extends BaseFragment implements BaseContract.IView {
    /**
     * Cached across onCreateView calls, so the view tree, the presenter and the first request are
     * each created once per fragment instance.
     */
    private View mFragmentView;
    private View mContentView;
    private V mPresenter;
    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onCreateView");
        mInflater = inflater;
        if (mFragmentView == null) {
            // Inflated with a null root, so the layout params declared on the layout's root are
            // not applied here.
            mFragmentView = inflater.inflate(R.layout.selvodor_base_frg_view, null);
            initBaseView();
            mPresenter = producePresenter();
            if(requireNetWorkAtLoaing()) {
                showLoading();
                if (mPresenter != null) {
                    mPresenter.requestData();
                }
            }
        } else  {
            // A cached view may still be attached to its previous container, and Android lets a
            // view have only one parent, so it is detached before being returned for reattachment.
            ViewParent parent = mFragmentView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(mFragmentView);
            }
        }
        return mFragmentView;
    }

    protected V getPresenter(){
        return mPresenter;
    }


    private void initBaseView(){
        FrameLayout mContainer = (FrameLayout) mFragmentView.findViewById(R.id.main_container);
        setExcptionalViewContainer(mContainer);
        mContentView = getContentView();
        mContainer.addView(mContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initCustomView();
    }

    protected abstract View getContentView();

    protected abstract void initCustomView();

    protected abstract V producePresenter();

    protected abstract boolean requireNetWorkAtLoaing();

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
    public Context getContext() {
        // getActivity returns null while the fragment is not attached, so this can return null.
        return this.getActivity();
    }

    @Override
    public void showToastHint(String msg) {
        MessageUtils.showToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // Routes to the inherited overload that takes a view, giving it this fragment's root.
        showLoading(mFragmentView);
    }

    @Override
    public void showNetErrorView() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "showNetErrorView");
        if(TextUtils.isEmpty(getCustomNetErrorText())){
            super.showNetErrorView();
        }else{
            super.showNetErrorView(getCustomNetErrorText());
        }
    }

    @Override
    public void showEmptyView() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "showEmptyView");
        if(TextUtils.isEmpty(getCustomEmptyText())){
            super.showEmptyView();
        }else{
            super.showEmptyView(getCustomEmptyText());
        }
    }

    @Override
    public void showErrorView(MtopResponse response) {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "showErrorView");
        if(TextUtils.isEmpty(getCustomErrorText())){
            showErrorView();
        }else{
            showErrorView(getCustomErrorText());
        }
        if(showMtopResponseErrorMsg()){
            // response is dereferenced when this flag is true, which is its default, so a null
            // response throws.
            showError(response.getRetMsg());
        }
    }

    /**
     * 重新加载
     */
    @Override
    protected void onRefreshBtnClick() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefreshBtnClick");
        showLoading();
        getPresenter().requestData();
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
        // Does nothing unless the fragment is attached and a login helper exists.
        if(isAdded() && mLoginUtil != null){
            mLoginUtil.reLogin(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if producePresenter returned null or if onCreateView never ran.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning to a login-only page while logged out calls
        // reLogin again.
        if(requireLogin() && !UserInfo.getInstance().isLogin()){
            mLoginUtil.reLogin(false);
        }
    }
}
