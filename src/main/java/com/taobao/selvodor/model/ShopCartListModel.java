/*
 * Builds the shopping cart list from the local ShopCart contents, grouping items by storeId into
 * one ShopInData per shop, and fetches it as one 500-row page. Returned rows are told apart by
 * itemType. Store-level rows of types 2, 5 and 6 take their selection from the type-1 rows of the
 * same shop, and type-4 rows are dropped once no type-3 row remains. The selection and deletion
 * methods edit getListData() in place and notify the presenter. requestOrderConfirm gathers the
 * selected rows per shop and sends an order confirm through a B2BCommonBusiness created on first
 * use. Responses of type 36866 go to the view's order-confirm callbacks, and all other types go
 * through the base list handling.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.business.in.OrderQueryInData;
import com.taobao.selvodor.b2b.business.in.QueryData;
import com.taobao.selvodor.b2b.business.in.ShopInData;
import com.taobao.selvodor.business.B2BCommonBusiness;
import com.taobao.selvodor.business.ShopCartBusiness;
import com.taobao.selvodor.business.in.CartQueryData;
import com.taobao.selvodor.business.in.ShopCartInData;
import com.taobao.selvodor.business.out.OrderConfirmOutData;
import com.taobao.selvodor.business.out.ShopCartListOutData;
import com.taobao.selvodor.business.out.ShopCartProductInfo;
import com.taobao.selvodor.common.ShopCart;
import com.taobao.selvodor.fragment.ShopCartFragment;
import com.taobao.selvodor.mvp.model.BaseListModel;
import com.taobao.selvodor.presenter.ShopCartListPresenter;
import com.taobao.selvodor.view.AgreementDialogImpl;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ShopCartListModel extends BaseListModel<ShopCartProductInfo,
        ShopCartBusiness, ShopCartListPresenter, ShopCartListPresenter, ShopCartInData> {

    /**
     * Set by produceBussiness.
     */
    private ShopCartBusiness shopCartBusiness;
    /**
     * Created by requestOrderConfirm on first use, with this model as its listener.
     */
    private B2BCommonBusiness b2bCommonBusiness;

    public ShopCartListModel(ShopCartListPresenter dataListener,
                             ShopCartListPresenter sessionListener, Bundle args) {
        super(dataListener, sessionListener, args);
    }

    @Override
    protected int getPageSize() {
        return 500;
    }

    @Override
    protected ShopCartInData produceApiInData() {
        ShopCartInData inData = new ShopCartInData();
        CartQueryData query = new CartQueryData();
        inData.query = query;
        List<ShopInData> shopList = new ArrayList<>();
        query.shopList = shopList;
        // Maps storeId to its ShopInData so all items of one store join one entry, while shopList
        // keeps first-seen order; items in stores A, B, A give shopList [A, B] with two items
        // under A.
        Map<String, ShopInData> shopCartMap = new HashMap<>();

        List<OrderInData> orderInDatas = ShopCart.getInstance().getShopCartContent();

        for (OrderInData orderInData : orderInDatas) {
            if (!shopCartMap.containsKey(orderInData.storeId)) {
                ShopInData shopInData = new ShopInData();
                shopCartMap.put(orderInData.storeId, shopInData);
                shopInData.shopId = orderInData.storeId;
                shopList.add(shopInData);
                List<OrderInData> items = new ArrayList<>();
                shopInData.items = items;
            }
            // Only itemId, skuId, buyAmount and selected are copied into the request.
            OrderInData item = new OrderInData();
            item.itemId = orderInData.itemId;
            item.skuId = orderInData.skuId;
            item.buyAmount = orderInData.buyAmount;
            item.selected = orderInData.selected;
            shopCartMap.get(orderInData.storeId).items.add(item);
        }

        return inData;
    }

    @Override
    protected int makeRequest(ShopCartBusiness business, ShopCartInData requestData) {
        business.getShopCartInfo(requestData);
        // 21 is the type onSuccess and onError treat as the cart list.
        return 21;
    }

    public void requestOrderConfirm() {
        if (b2bCommonBusiness == null) {
            b2bCommonBusiness = new B2BCommonBusiness();
            b2bCommonBusiness.setRemoteBusinessRequestListener(this);
        }
        OrderQueryInData orderQueryInData = new OrderQueryInData();
        orderQueryInData.query = new QueryData();
        orderQueryInData.query.shopList = new ArrayList<ShopInData>();
        boolean haveSelectItem  = false;
        ShopInData shopInData = null;
        // Walks rows in list order; a type-2 row starts a new ShopInData for its shop, and
        // selected type-1 rows after it go into that entry. A shop joins shopList on its first
        // selected item, so rows [2:A, 1:A unselected, 1:A selected] send A with one item, and a
        // shop with nothing selected is not sent.
        for (ShopCartProductInfo cartProductInfo : getListData()) {
            if (cartProductInfo.itemType == 2) {
                shopInData = new ShopInData();
                shopInData.shopId = cartProductInfo.storeInfo.shopId;
            } else if (cartProductInfo.itemType == 1 && cartProductInfo.selected
                    && shopInData != null) {
                if (shopInData.items == null) {
                    shopInData.items = new ArrayList<OrderInData>();
                }
                OrderInData orderInData = new OrderInData();
                orderInData.buyAmount = cartProductInfo.buyAmount;
                orderInData.itemId = cartProductInfo.itemId;
                orderInData.skuId = cartProductInfo.skuId;
                if (shopInData.shopId.equals(cartProductInfo.storeInfo.shopId) &&
                        !orderQueryInData.query.shopList.contains(shopInData)) {
                    orderQueryInData.query.shopList.add(shopInData);
                }
                shopInData.items.add(orderInData);
                haveSelectItem = true;
            }
        }
        // With no selected item, no request is sent and the view shows its no-selection notice.
        if (haveSelectItem) {
            b2bCommonBusiness.orderConfirm(orderQueryInData);
        } else {
            getDataListener().getView().showSelectNoItem();
        }
    }

    @Override
    protected ShopCartBusiness produceBussiness() {
        shopCartBusiness = new ShopCartBusiness();
        return shopCartBusiness;
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object data, int requestType, Object responseData) {
        // A non-null shopCheckResult takes precedence, then a non-empty invalidItems list, and
        // only otherwise is the confirm a success; a null response produces no callback.
        if (requestType == 36866) {
            OrderQueryInData orderQueryInData = (OrderQueryInData)data;
            OrderConfirmOutData orderConfirmOutData = (OrderConfirmOutData) responseData;
            if (orderConfirmOutData != null) {
                if (orderConfirmOutData.shopCheckResult != null) {
                    getDataListener().getView().orderConfirmShopFailed(orderQueryInData, orderConfirmOutData.shopCheckResult);
                } else if (orderConfirmOutData.invalidItems != null && orderConfirmOutData.invalidItems.size() > 0) {
                    ((ShopCartFragment)getDataListener().getView()).orderConfirmInvalidItemFailed(orderConfirmOutData.invalidItems);
                } else {
                    getDataListener().getView().orderConfirmSuccess(orderQueryInData.query);
                }
            }
        } else {
            if (requestType == 21) {
                ShopCartListOutData outData = (ShopCartListOutData)responseData;
                // The response is transformed and the toolbar reset before the base class takes
                // the rows.
                outData.transformData();
                getDataListener().getView().resetShopCartToolBar();
            }
            super.onSuccess(remoteBusiness, data, requestType, responseData);
            if (requestType == 21) {
                // Runs after super so it checks the list just loaded; the edit view shows only
                // when rows exist.
                getDataListener().getView().showEditView(getListData() != null && getListData().size() != 0);
            }
        }

    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object data, int requestType, MtopResponse mtopResponse) {
        // Order-confirm errors skip the base error handling; the view shows the server message,
        // plus the agreement dialog when the return code matches.
        if (requestType == 36866) {
            getDataListener().getView().orderConfirmError(mtopResponse.getRetMsg());
            if (AgreementDialogImpl.isAgreementError(mtopResponse.getRetCode())) {
              getDataListener().getView().showAgreementDialog();
          }
        } else {
            super.onError(remoteBusiness, data, requestType, mtopResponse);
            if (requestType == 21) {
                getDataListener().getView().showEditView(false);
            }
        }
    }

    /**
     * Sets submitState on every row, whatever its type, then redraws.
     */
    public void changeSubmitState(boolean submitState) {
    	for (ShopCartProductInfo shopCartProductInfo : getListData()) {
    		shopCartProductInfo.submitState = submitState;
		}
    	getDataListener().notifyListDataChange(false);
    }

    /**
     * Removes only the first type-1 or type-3 row whose itemKey matches, then updates its store
     * rows and the type-4 rows. With refresh false only the in-memory list changes, which
     * deleteIds relies on before deleting from ShopCart and notifying once.
     */
    public void deleteItem(String itemId, boolean refresh) {
    	if (TextUtils.isEmpty(itemId))
            return;
        Iterator<ShopCartProductInfo> iterator = getListData().iterator();
        while (iterator.hasNext()) {
            ShopCartProductInfo productInfo = iterator.next();
            if ((productInfo.itemType == 1 || productInfo.itemType == 3)
                    && itemId.equals(productInfo.itemKey())) {
                iterator.remove();
                if (productInfo.storeInfo != null)
                    handleStoreItem(productInfo.storeInfo.shopId);
                if (productInfo.itemType == 3)
                    handleInvalidTitle();
                if (refresh) {
                    ShopCart.getInstance().deleteOneProduct(itemId);
                    getDataListener().notifyListDataChange(false);
                    // When the last row is gone, the empty view replaces the list and editing is
                    // turned off.
                    if (getListData() == null || getListData().size() == 0) {
                        getDataListener().getView().showEmptyView();
                        getDataListener().getView().showEditView(false);
                    }
                }
                return;
            }
        }
    }

    /**
     * Removes every type-3 and type-4 row from the list and their keys from ShopCart in one call.
     */
    public void deleteAllInvalid() {
        Iterator<ShopCartProductInfo> iterator = getListData().iterator();
        List<String> deleteItems = new ArrayList<>();
        while (iterator.hasNext()) {
            ShopCartProductInfo productInfo = iterator.next();
            if (productInfo.itemType == 3
            		|| productInfo.itemType == 4) {
                iterator.remove();
                deleteItems.add(productInfo.itemKey());
            }
        }
        ShopCart.getInstance().deleteProducts(deleteItems);
        getDataListener().notifyListDataChange(false);
    }

    /**
     * Only collects keys of selected type-1 rows; nothing is removed here, as the fragment's
     * confirmDeleteSelected receives the keys.
     */
    public void deleteSelected() {
        Iterator<ShopCartProductInfo> iterator = getListData().iterator();
        List<String> deleteItems = null;
        while (iterator.hasNext()) {
            ShopCartProductInfo productInfo = iterator.next();
            if (productInfo.itemType == 1 && productInfo.selected) {
                if (deleteItems == null) {
                    deleteItems = new LinkedList<String>();
                }
                deleteItems.add(productInfo.itemKey());
            }
        }
        if (deleteItems == null || deleteItems.size() == 0) {
            getDataListener().getView().showSelectNoItem();
        } else {
            ((ShopCartFragment)getDataListener().getView()).confirmDeleteSelected(deleteItems);
        }
    }

    /**
     * Each id is removed from the list without refresh, then ShopCart and the presenter are
     * updated once for the whole list.
     */
    public void deleteIds(List<String> idList) {
        for (String itemId : idList) {
            deleteItem(itemId, false);
        }
        ShopCart.getInstance().deleteProducts(idList);
        getDataListener().notifyListDataChange(false);
    }

    /**
     * Only type-1 and type-2 rows change; rows of types 5 and 6 keep their selection.
     */
    public void selectAllItem(boolean select) {
        for (ShopCartProductInfo productInfo : getListData()) {
            if (productInfo.itemType == 1 || productInfo.itemType == 2)
                productInfo.selected = select;
        }
        getDataListener().notifyListDataChange(false);
    }

    /**
     * Updates the first type-1 row with a matching key, then recomputes its store rows before
     * redrawing.
     */
    public void selectItem(boolean select, String itemId) {
        if (TextUtils.isEmpty(itemId))
            return;
        Iterator<ShopCartProductInfo> iterator = getListData().iterator();
        while (iterator.hasNext()) {
            ShopCartProductInfo productInfo = iterator.next();
            if (productInfo.itemType == 1 && itemId.equals(productInfo.itemKey())) {
                productInfo.selected = select;
                handleStoreItem(productInfo.storeInfo.shopId);
                //更新选中
                getDataListener().notifyListDataChange(false);
                return;
            }
        }
    }

    /**
     * First pass: storeHaveOnlyItem becomes true if the shop has any type-1 row, and
     * storeShouldSelected turns false at the first unselected one. Second pass: the shop's type 2,
     * 5 and 6 rows take that value, or are removed when no type-1 row is left; items selected and
     * unselected give an unselected store row.
     */
    public void handleStoreItem(String shopId) {
        boolean storeShouldSelected = true;
        boolean storeHaveOnlyItem = false;
        //storeShouldSelected表示该店铺的非失效商品是否全部选中
        for (ShopCartProductInfo productInfo : getListData()) {
            if (productInfo.itemType == 1 && shopId.equals(productInfo.storeInfo.shopId)) {
                storeHaveOnlyItem = true;
                if (!productInfo.selected) {
                    storeShouldSelected = false;
                    break;
                }
            }
        }
        Iterator<ShopCartProductInfo> iterator = getListData().iterator();
        while (iterator.hasNext()) {
            ShopCartProductInfo productInfo = iterator.next();
            if ((productInfo.itemType == 2 || productInfo.itemType == 5
                    || productInfo.itemType == 6) && shopId.equals(productInfo.storeInfo.shopId)) {
                if (storeHaveOnlyItem) {
                    productInfo.selected = storeShouldSelected;
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Type-4 rows are removed only when no type-3 row remains in the list.
     */
    private void handleInvalidTitle() {
        boolean haveInvalid = false;
        for (ShopCartProductInfo productInfo : getListData()) {
            if (productInfo.itemType == 3) {
                haveInvalid = true;
            }
        }
        if (!haveInvalid) {
            Iterator<ShopCartProductInfo> iterator = getListData().iterator();
            while (iterator.hasNext()) {
                ShopCartProductInfo productInfo = iterator.next();
                if (productInfo.itemType == 4) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sets the same selection on the shop's type 1, 2, 5 and 6 rows.
     */
    public void selectStore(boolean select, String shopId) {
        if (TextUtils.isEmpty(shopId))
            return;

        for (ShopCartProductInfo productInfo : getListData()) {
            if ((productInfo.itemType == 2 || productInfo.itemType == 1
                    || productInfo.itemType == 5 || productInfo.itemType == 6)
                    && shopId.equals(productInfo.storeInfo.shopId)) {
                productInfo.selected =  select;
            }
        }
        getDataListener().notifyListDataChange(false);
    }

    /**
     * For each type-2 row, stores the selected total for its shop and the discount fullReduce
     * computes from it, or 0 when the store has no fullReduce.
     */
    public void handleActivityItem() {
        if (getListData() == null || getListData().size() == 0) {
            return;
        }
        for (ShopCartProductInfo productInfo : getListData()) {
            if (productInfo.itemType == 2) {
                productInfo.storeInfo.fullReduceTotalPrice = getStoreTotalPriceWithSelected(productInfo.storeInfo.shopId);
                if (productInfo.storeInfo.fullReduce != null) {
                    productInfo.storeInfo.fullReduceDiscount = productInfo.storeInfo.fullReduce
                            .calculationDiscount(productInfo.storeInfo.fullReduceTotalPrice);
                } else {
                    productInfo.storeInfo.fullReduceDiscount = 0L;
                }
            }
        }
    }

    /**
     * Sums price times buyAmount of the shop's selected type-1 rows that join the full reduction,
     * in int; price 1250 with amount 2 adds 2500.
     */
    private int getStoreTotalPriceWithSelected(String shopId) {
        int totalPrice = 0;
        for (ShopCartProductInfo productInfo : getListData()) {
            if (productInfo.itemType == 1 && productInfo.isJoinFullReduce()
                    && shopId.equals(productInfo.storeInfo.shopId) && productInfo.selected) {
                totalPrice += productInfo.price * productInfo.buyAmount;
            }
        }
        return totalPrice;
    }
}
