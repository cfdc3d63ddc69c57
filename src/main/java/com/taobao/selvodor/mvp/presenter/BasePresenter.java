/*
 * Binds one view to one model. The constructor builds the model through produceModel and registers
 * this presenter with it as both data listener and session listener. The notify methods then turn
 * model outcomes into view calls: each one first dismisses loading, then hides every exception
 * view before showing the content, the empty view, the error view or the net-error view. Session
 * loss instead opens the login page. requestData and onDestroy pass straight through to the model.
 */
package com.taobao.selvodor.mvp.presenter;

import android.os.Bundle;

import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.diandian.util.TaoLog;

import mtopsdk.mtop.domain.MtopResponse;

/**
 *
 * 业务绑定View和Model, 收取Model的数据变更通知，调用View对界面进行操作
 * @param <V> 业务对应的View
 * @param <M> 业务对应的Model
 */
public abstract class BasePresenter<V extends BaseContract.IView, M extends BaseContract.IModel> implements BaseContract.IDataListener, BaseContract.IPresenter, BaseContract.ISessionListener {

    /**
     *  本页对应的view
     */
    private V mView;

    /**
     * 页面打开时传递的参数
     */
    private Bundle mArguments;

    /**
     *  本业务对应的model
     */
    private M mModel;

    public BasePresenter(V view, Bundle arguments){
        mView = view;
        mArguments = arguments;
        // produceModel runs inside this constructor, before any subclass field initializers or
        // constructor body have run, so it must not rely on subclass fields; a null result throws
        // on the next line.
        mModel = produceModel();
        mModel.setDataListener(this);
        mModel.setSessionListener(this);
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    /**
     *  通知界面数据已经获取完毕
     */
    @Override
    public void notifyDataChanged() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataChanged");
        mView.dismissLoading();
        mView.hideAllExceptionView();
        // requestDataArrived runs only after the content is visible and the loading and exception
        // views are gone, so subclasses fill a page that is already showing.
        mView.showContent(true);
        requestDataArrived();
    }

    @Override
    public void notifyDataEmpty() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataEmpty");
        mView.dismissLoading();
        mView.hideAllExceptionView();
        mView.showEmptyView();
    }

    @Override
    public void notifyDataOnError(MtopResponse response) {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataOnError");
        mView.dismissLoading();
        mView.hideAllExceptionView();
        mView.showErrorView(response);
    }

    /**
     *  通知网络异常
     */
    @Override
    public void notifyNetError() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyNetError");
        mView.dismissLoading();
        mView.hideAllExceptionView();
        mView.showNetErrorView();
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "onDestroy");
        mModel.onDestroy();
    }

    /**
     * view 要数据
     */
    @Override
    public void requestData() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "requestData");
        mModel.request();
    }

    /**
     * 子类实现此方法,管理业务绑定的model
     */
    protected abstract M produceModel();


    @Override
    public void notifySessionInvalid() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifySessionInvalid");
        // Unlike the other notify methods, this one leaves the exception views as they are.
        mView.dismissLoading();
        mView.showLoginPage();
    }

    /**
     * 本业务绑定的View
     */
    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }

    /**
     * 获得了数据后，通知界面
     */
    protected abstract void requestDataArrived();
}
