/*
 * Connects the selection view to the engine. Construction registers the remote provider ahead of
 * any view-supplied providers, and that provider's callbacks drive loading, error toasts and
 * re-parsing. After each successful load, the parsed list is pushed to the view. The selection
 * found on the first success is kept as the baseline for isChanged. A user's pick either flips
 * selection flags on the engine's cached output or, for stations and stores, builds an AddressInfo
 * directly and hands it to the view.
 */
package com.tmall.wireless.address.v2.select;

import com.tmall.wireless.address.AddressSdk;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.v2.base.component.CommonAddrComponent;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.base.pojo.Site;
import com.tmall.wireless.address.v2.base.pojo.Store;
import com.tmall.wireless.address.v2.select.provider.Provider;
import com.tmall.wireless.address.v2.select.provider.RemoteProvider;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * AddressPresenterImpl
 */
public class AddressSelectPresenter implements RemoteProvider.Callback {

    private AddressSelectView view;
    private CommonAddrComponent originSelectedAddress;
    private AddressSelectEngine engine;
    private RemoteProvider remoteProvider;
    /**
     * Cleared after the first successful load, so later refreshes never move the isChanged
     * baseline.
     */
    private boolean firstIn = true;

    public AddressSelectPresenter(AddressSelectView view, boolean supportStation, String stationUrl) {
        //init check
        AddressSdk.checkInit();

        if (view == null) {
            throw new IllegalArgumentException("The argument should not be null.");
        }

        this.view = view;
        initContext(supportStation,stationUrl);
    }

    private void initContext(boolean supportStation, String stationUrl) {
        List<Provider> providers = new ArrayList<Provider>();
        remoteProvider = new RemoteProvider(this, supportStation,stationUrl);
        providers.add(remoteProvider);
        if (view.providers() != null) {
            providers.addAll(view.providers());
        }
        // The selected id is captured once here, so every later parse marks against this same id.
        engine = new AddressSelectEngine(view.getSelectedAddressId());
        engine.addProviders(providers);
        engine.setDecorator(view.decorator());
    }

    @Override
    public void onPreRequest() {
        view.loading("正在加载……");
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse) {
        handleError(mtopResponse);
    }

    @Override
    public void onSuccess() {
        if (viewAlive()) {
            // viewAlive also dismisses the loading indicator, so a dead view gets neither the
            // dismissal nor the update.
            rebuild(engine.parse());
            if(firstIn) {
                originSelectedAddress = getSelectedAddrComponent();
                firstIn = false;
            }
        }
    }

    protected void rebuild(List<Component> data) {
        view.onUpdate(data);
    }

    private void handleError(MtopResponse mtopResponse) {
        if(viewAlive()) {
            view.toast(mtopResponse.getRetMsg());
        }
    }

    public AddressSelectEngine getEngine() {
        return engine;
    }

    public void select(CommonAddrComponent selectedAddress) {
        if (selectedAddress != null) {
            CommonAddrComponent oldSelectedAddress = getSelectedAddrComponent();
            if (oldSelectedAddress != null) {
                oldSelectedAddress.setSelected(false);
            }
            selectedAddress.setSelected(true);
            // Re-renders the cached output rather than parsing again, because the flags were just
            // changed on those same cached component objects.
            rebuild(engine.getOutput());
            view.onAddressSelect(selectedAddress.getAddressInfo());
        }
    }

    public void selectStation(long objectId){
        // Builds a fresh AddressInfo flagged as a station instead of using a component, so no
        // selection flag in the engine output changes.
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setStation(true);
        addressInfo.deliverId = objectId;
        view.onAddressSelect(addressInfo);
    }

    public void selectStore(long objectId,Site.Detail siteDetail,String selectServiceType){
        Store store = new Store();
        store.deliverId = objectId;
        store.siteDetail = siteDetail;
        store.selectServiceType = selectServiceType;
        view.onAddressSelect(store);
    }

    private boolean viewAlive(){
        if(view.alive()){
            view.dismissLoading();
            return true;
        }
        return false;
    }

    public boolean isChanged(){
        boolean isChanged;
        //currently selected address
        CommonAddrComponent selectedAddress = getSelectedAddrComponent();

        // No baseline: the selection counts as changed only if something is selected now.
        if(originSelectedAddress==null){
            isChanged = selectedAddress != null;
        }else{
             // With a baseline, it is unchanged only when a selection exists and its AddressInfo
             // equals the baseline's; for example, a baseline of id 7 and no current selection
             // gives changed.
             isChanged = !(selectedAddress != null
                    && originSelectedAddress.getAddressInfo().equals(selectedAddress.getAddressInfo()));
        }

        return isChanged;
    }

    public AddressInfo getSellectedAddress(){
        CommonAddrComponent selectedComponent = getSelectedAddrComponent();
        if (selectedComponent != null) {
            return selectedComponent.getAddressInfo();
        }
        return null;
    }

    /**
     * @return 返回当前选中的address地址
     */
    public CommonAddrComponent getSelectedAddrComponent() {
        List<Component> data = engine.getOutput();
        // Returns the first selected address component in list order, or null when the output is
        // null, empty or has none selected.
        if (data != null && data.size() != 0) {
            for (Component c : data) {
                if (c instanceof  CommonAddrComponent) {
                    CommonAddrComponent addrComponent = (CommonAddrComponent) c;
                    if (addrComponent.isSelected()) {
                        return addrComponent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return 返回默认地址
     */
    public CommonAddrComponent getDefaultAddrComponent() {
        // The first component flagged as default wins; null when there is none.
        List<Component> data = engine.getOutput();
        if (data != null && data.size() != 0) {
            for (Component c : data) {
                if (c instanceof  CommonAddrComponent) {
                    CommonAddrComponent addrComponent = (CommonAddrComponent) c;
                    if (addrComponent.isDefault()) {
                        return addrComponent;
                    }
                }
            }
        }
        return null;
    }

    public void forceRefresh() {
        // Results come back through the callback methods above, not from this call.
        remoteProvider.query();
    }
}
