/*
 * Presenter for the limit-buy search fragment. It extends BaseListPresenter, with
 * LimitBuySearchItemProvider as its single provider class and LimitBuyListModel as its model.
 * notifyDetailInfoChanged() passes store details straight to the fragment's fillStoreInfoData().
 * onDestroy() lets each provider instance that implements LifeCycleListener run its own
 * onDestroy() before the base teardown.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.LifeCycleListener;
import com.taobao.alijk.adapter.provider.LimitBuySearchItemProvider;
import com.taobao.selvodor.business.out.GetStoreInfoOutData;
import com.taobao.alijk.fragment.LimitBuySearchFragment;
import com.taobao.selvodor.model.LimitBuyListModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;

import java.util.LinkedList;
import java.util.List;

public class LimitBuySearchListPresenter extends BaseListPresenter<LimitBuySearchFragment, LimitBuyListModel> {

    public static final String TAG = "LimitBuySearchListPresenter";

    public LimitBuySearchListPresenter(LimitBuySearchFragment view, Bundle bundle){
        super(view, bundle);
    }
    @Override
    protected List<Class<? extends IViewProvider>> getProviderArray() {
        List<Class<? extends IViewProvider>> providers = new LinkedList<Class<? extends IViewProvider>>();
        providers.add(LimitBuySearchItemProvider.class);
        return providers;
    }

    @Override
    protected LimitBuyListModel produceModel() {
        // The presenter is passed for both of the model's leading parameters, together with the
        // Bundle from getArguments().
        return new LimitBuyListModel(this, this, getArguments());
    }

    public void notifyDetailInfoChanged(GetStoreInfoOutData storeInfoInfo){
        // No state is kept here; the store data goes only to the view.
        getView().fillStoreInfoData(storeInfoInfo);
    }

    @Override
    public void onDestroy() {
        // Skips the loop when there is no adapter or it holds no providers, so destroying before a
        // list was built only runs the base teardown.
        if (getDefaultAdapater() != null && getDefaultAdapater().getProviders() != null && !getDefaultAdapater().getProviders().isEmpty()) {
            List<IViewProvider> providers = getDefaultAdapater().getProviders();
            for (IViewProvider provider : providers) {
                // Providers that do not implement LifeCycleListener are passed over.
                if (provider instanceof LifeCycleListener) {
                    ((LifeCycleListener) provider).onDestroy();
                }
            }
        }
        // Runs last, so the providers are notified before the base presenter's own teardown.
        super.onDestroy();
    }
}
