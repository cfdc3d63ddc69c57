/*
 * Presenter for the store qualification activity. It registers StoreQualificationItemProvider and
 * StoreQualificationItemTitleProvider as its provider classes and creates a
 * MedicineStoreQualificationListModel. Data loading, paging and the view callbacks come from
 * BaseListPresenter. This class adds no lifecycle handling of its own.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.selvodor.activity.MedicineStoreQualificationActivity;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.StoreQualificationItemProvider;
import com.taobao.alijk.adapter.provider.StoreQualificationItemTitleProvider;
import com.taobao.selvodor.model.MedicineStoreQualificationListModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;

import java.util.LinkedList;
import java.util.List;

public class MedicineStoreQualificationListPresenter extends BaseListPresenter<MedicineStoreQualificationActivity,MedicineStoreQualificationListModel> {

    public final static String TAG = "MedicineStoreQualificationListPresenter";
    public MedicineStoreQualificationListPresenter(MedicineStoreQualificationActivity view, Bundle bundle){
        super(view, bundle);
    }
    @Override
    protected List<Class<? extends IViewProvider>> getProviderArray() {
        // Both classes go into one list, so the base presenter receives two provider types for
        // this screen.
        List<Class<? extends IViewProvider>> providers = new LinkedList<Class<? extends IViewProvider>>();
        providers.add(StoreQualificationItemProvider.class);
        providers.add(StoreQualificationItemTitleProvider.class);
        return providers;
    }

    @Override
    protected MedicineStoreQualificationListModel produceModel() {
        // The presenter is supplied for both of the model's first two arguments, plus the Bundle
        // from getArguments().
        return new MedicineStoreQualificationListModel(this, this, getArguments());
    }

}
