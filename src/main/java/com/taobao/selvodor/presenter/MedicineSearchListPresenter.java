/*
 * Presenter for the medicine search fragment. It registers two provider classes,
 * MedicineSearchItemProvider and LimitBuySearchItemProvider, and builds a MedicineSearchListModel.
 * Loading and paging stay in BaseListPresenter. notifyDetailInfoChanged() forwards store details
 * to the fragment. onDestroy() first calls onDestroy() on every provider instance that implements
 * LifeCycleListener, and then on the base class.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.LifeCycleListener;
import com.taobao.alijk.adapter.provider.LimitBuySearchItemProvider;
import com.taobao.alijk.adapter.provider.MedicineSearchItemProvider;
import com.taobao.selvodor.business.out.GetStoreInfoOutData;
import com.taobao.selvodor.fragment.MedicineSearchFragment;
import com.taobao.selvodor.model.MedicineSearchListModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;

import java.util.LinkedList;
import java.util.List;

public class MedicineSearchListPresenter extends BaseListPresenter<MedicineSearchFragment,MedicineSearchListModel> {

    public final static String TAG = "MedicineSearchListPresenter";
    public MedicineSearchListPresenter(MedicineSearchFragment view, Bundle bundle){
        super(view, bundle);
    }
    @Override
    protected List<Class<? extends IViewProvider>> getProviderArray() {
        // A LinkedList of two classes, both handed to the base presenter, so rows of either
        // provider type can appear in the same list.
        List<Class<? extends IViewProvider>> providers = new LinkedList<Class<? extends IViewProvider>>();
        providers.add(MedicineSearchItemProvider.class);
        providers.add(LimitBuySearchItemProvider.class);
        return providers;
    }

    @Override
    protected MedicineSearchListModel produceModel() {
        // The same presenter instance fills both leading model parameters, with the Bundle from
        // getArguments() last.
        return new MedicineSearchListModel(this, this, getArguments());
    }

    public void notifyDetailInfoChanged(GetStoreInfoOutData storeInfoInfo){
        // Only forwards the data; nothing is stored in this presenter.
        getView().fillStoreInfoData(storeInfoInfo);
    }

    @Override
    public void onDestroy() {
        // With no adapter, or a null or empty provider list, nothing is notified and only the base
        // teardown runs.
        if (getDefaultAdapater() != null && getDefaultAdapater().getProviders() != null && !getDefaultAdapater().getProviders().isEmpty()) {
            List<IViewProvider> providers = getDefaultAdapater().getProviders();
            for (IViewProvider provider : providers) {
                if (provider instanceof LifeCycleListener) {
                    ((LifeCycleListener) provider).onDestroy();
                }
            }
        }
        // Kept after the loop, so providers are released before the base class tears down.
        super.onDestroy();
    }
}
