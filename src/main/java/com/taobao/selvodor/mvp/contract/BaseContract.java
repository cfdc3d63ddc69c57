/*
 * Defines the roles of a screen built as model, view and presenter. A model issues a request and
 * reports the outcome through an IDataListener (changed, empty, server error, network error). It
 * reports an invalid session through a separate ISessionListener. A presenter drives requestData
 * and onDestroy, and a view exposes loading, content, error, empty and login states for it to
 * switch between.
 */
package com.taobao.selvodor.mvp.contract;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * MVPContract中model,view,presenter的基本定义.
 */

public interface BaseContract {

  interface IModel<T extends IDataListener, V extends ISessionListener> {
    void setDataListener(T listener);

    T getDataListener();

    void setSessionListener(V listener);

    V getSessionListener();

    void request();

    void onDestroy();
  }

  interface IView {
    void showToastHint(String msg);

    void showLoading();

    void dismissLoading();

    void showLoginPage();

    void showContent(boolean animation);

    void showErrorView(MtopResponse mtopResponse);

    void showNetErrorView();

    void showEmptyView();

    void hideAllExceptionView();

    Context getContext();
  }

  interface IPresenter {
    /** init presenter，run it after view fully inited */
    void requestData();

    void onDestroy();
  }

  interface IDataListener {
    void notifyDataChanged();

    void notifyDataEmpty();

    void notifyDataOnError(MtopResponse mtopResponse);

    void notifyNetError();
  }

  interface ISessionListener {
    void notifySessionInvalid();
  }
}
