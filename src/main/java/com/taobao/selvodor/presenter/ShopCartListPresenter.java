/*
 * Presenter for the shopping cart fragment. It registers five provider classes and a
 * ShopCartListModel. On every list data change, it first lets the model handle activity items,
 * then runs the base handling, then recomputes the totals. handleAllItem() walks the model's rows
 * to derive select-all, item count, paid and original totals and edit visibility. It then pushes
 * these to the fragment's toolbar and edit views, or shows the empty view when the list is null or
 * empty.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.ShopCartActivInfoProvider;
import com.taobao.alijk.adapter.provider.ShopCartActivePriceProvider;
import com.taobao.alijk.adapter.provider.ShopCartInvalidProvider;
import com.taobao.alijk.adapter.provider.ShopCartItemProvider;
import com.taobao.alijk.adapter.provider.ShopCartStoreProvider;
import com.taobao.selvodor.business.out.ShopCartProductInfo;
import com.taobao.selvodor.fragment.ShopCartFragment;
import com.taobao.selvodor.model.ShopCartListModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;

import java.util.LinkedList;
import java.util.List;

public class ShopCartListPresenter extends BaseListPresenter<ShopCartFragment,ShopCartListModel> {

    public final static String TAG = "MedicineSearchListPresenter";
    public ShopCartListPresenter(ShopCartFragment view, Bundle bundle){
        super(view, bundle);
    }
    @Override
    protected List<Class<? extends IViewProvider>> getProviderArray() {
        List<Class<? extends IViewProvider>> providers = new LinkedList<Class<? extends IViewProvider>>();
        providers.add(ShopCartItemProvider.class);
        providers.add(ShopCartStoreProvider.class);
        providers.add(ShopCartInvalidProvider.class);
        providers.add(ShopCartActivInfoProvider.class);
        providers.add(ShopCartActivePriceProvider.class);
        return providers;
    }

    @Override
    protected ShopCartListModel produceModel() {
        return new ShopCartListModel(this, this, getArguments());
    }


    @Override
    public void notifyListDataChange(boolean isAdded) {
        // Runs first, so whatever handleActivityItem() changes in the model is in place for the
        // base handling and for the totals computed afterwards.
        getModel().handleActivityItem();
        super.notifyListDataChange(isAdded);
        handleAllItem();
    }

    public void handleAllItem() {
        // Select-all starts true and only store rows can clear it. A cart with product rows but no
        // store rows reports everything selected.
        boolean isSelectAll = true;
        int totalNum = 0;
        long totalMoney = 0;
        long oriTotalMoney = 0;
        long discount = 0 ;
        boolean enableEdit = false ;
        // A null or empty list skips all totals and only shows the empty view.
        if (getModel().getListData() != null && getModel().getListData().size() > 0) {
            for (ShopCartProductInfo item : getModel().getListData()) {
                // 2: store row, 1: product row
                if (item.itemType == 2) {
                    if (!item.selected) {
                        isSelectAll = false;
                    }
                    // The store row's storeInfo must be non-null. Every store row's positive
                    // fullReduceDiscount is added, whether or not that store is selected.
                    if (item.storeInfo.fullReduceDiscount > 0) {
                        discount += item.storeInfo.fullReduceDiscount;
                    }
                } else if (item.itemType == 1) {
                    if (item.selected) {
                        // Only selected products count. Example: price 1500 and buyAmount 2 add
                        // 3000 to totalMoney, and oriPrice 2000 adds 4000 to oriTotalMoney.
                        // totalNum grows by one per row, not by quantity.
                        totalMoney += item.price * item.buyAmount;
                        oriTotalMoney += item.oriPrice * item.buyAmount;
                        totalNum ++;
                    }
                    // Set by any product row, selected or not, so the edit view and toolbar show
                    // as soon as one product exists.
                    enableEdit = true ;
                }
            }
            // Continuing the example, a store discount of 500 turns 3000 into a paid total of
            // 2500, while oriTotalMoney stays 4000.
            totalMoney  = totalMoney - discount ;
            getView().updateToolBarState(isSelectAll, totalMoney, oriTotalMoney, totalNum);
            getView().showEditView(enableEdit);
            getView().showShopCartToolBar(enableEdit);
        } else {
            getView().showEmptyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
