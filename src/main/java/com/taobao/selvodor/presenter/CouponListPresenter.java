/*
 * Presenter for the coupon list activity. It supplies CouponProvider as its only provider class
 * and creates a CouponListModel. Loading and paging are left to BaseListPresenter.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.selvodor.activity.CouponListActivity;
import com.taobao.alijk.adapter.provider.CouponProvider;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.selvodor.model.CouponListModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;

import java.util.ArrayList;
import java.util.List;

public class CouponListPresenter extends BaseListPresenter<CouponListActivity, CouponListModel> {
    public CouponListPresenter(CouponListActivity view, Bundle bundle) {
        super(view, bundle);
    }

    @Override
    protected List<Class<? extends IViewProvider>> getProviderArray() {
        List<Class<? extends IViewProvider>> providers = new ArrayList<>();
        // A one-element list, so every row in this list is handled by CouponProvider.
        providers.add(CouponProvider.class);
        return providers;
    }

    @Override
    protected CouponListModel produceModel() {
        // The presenter fills both of the model's first two parameters, followed by the Bundle
        // from getArguments().
        return new CouponListModel(this, this, getArguments());
    }


}
