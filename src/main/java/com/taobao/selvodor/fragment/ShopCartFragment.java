/*
 * Builds the shopping-cart screen, which has an action bar, a pull-to-refresh list and a bottom
 * toolbar, and passes user actions to the presenter's model and to the ShopCart singleton.
 * Selection, deletion and count events arrive over EventBus only while the fragment is resumed,
 * and each resume reloads the cart. The edit button switches the toolbar between submit and delete
 * modes and sets the model's submit state to match. Checkout shows a loading indicator and calls
 * requestOrderConfirm. The outcome is reported through the public orderConfirm methods, and each
 * of them first dismisses that indicator.
 */
package com.taobao.selvodor.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.b2b.business.in.OrderQueryInData;
import com.taobao.selvodor.b2b.business.in.QueryData;
import com.taobao.selvodor.b2b.business.in.ShopInData;
import com.taobao.selvodor.business.out.OrderConfirmCheckResult;
import com.taobao.selvodor.common.ShopCart;
import com.taobao.selvodor.event.ShopCartDeleteEvent;
import com.taobao.selvodor.event.ShopCartSelectEvent;
import com.taobao.selvodor.event.ShopCartUpdateCountEvent;
import com.taobao.selvodor.model.InvalidProductInfo;
import com.taobao.selvodor.model.ShopCartListModel;
import com.taobao.selvodor.mvp.view.BaseListFragmentView;
import com.taobao.selvodor.presenter.ShopCartListPresenter;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.AgreementDialogImpl;
import com.taobao.selvodor.view.B2bConfirmDialog;
import com.taobao.selvodor.view.B2bShopCartToolBar;
import com.taobao.selvodor.view.OrderCheckFailedDialog;
import com.taobao.selvodor.view.OrderInvalidItemsCheckDialog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class ShopCartFragment extends BaseListFragmentView<ShopCartListPresenter, TMPullToRefreshListView> implements
        AbsListView.OnScrollListener {
    /**
     * Argument key checked in getContentView: when it is true, the back button is made visible and
     * forwards clicks to the activity's back handling; missing arguments or false leave the
     * layout's own visibility.
     */
    public static final String BUNDLE_KEY_SHOW_BACK = "BUNDLE_KEY_SHOW_BACK";

    /**
     * Holds the agreement dialog that is currently open, if any; it is replaced in
     * showAgreementDialog and destroyed in onDestroy.
     */
    private AgreementDialogImpl mAgreementDialog;

    /**
     * Event bus
     */

    public void onEventMainThread(ShopCartSelectEvent event) {
        // Every selection change goes to both the presenter's model and the ShopCart singleton so
        // the two stay in step; isShopItem picks store-level selection instead of a single item.
        if(!event.isShopItem){
            getPresenter().getModel().selectItem(event.selected,event.itemKey);
            ShopCart.getInstance().updateSelectProduct(event.itemKey,event.selected);
        }else{
            getPresenter().getModel().selectStore(event.selected,event.itemKey);
            ShopCart.getInstance().updateSelectStore(event.itemKey,event.selected);
        }

    }

    public void onEventMainThread(ShopCartDeleteEvent event) {
        // Any deletedType other than these three is ignored; the single-item case removes the
        // entry named by itemKey.
        if (event.deletedType == ShopCartDeleteEvent.TYPE_DELETE_ALL_INVALID) {
            getPresenter().getModel().deleteAllInvalid();
        } else if (event.deletedType == ShopCartDeleteEvent.TYPE_DELETE_ALL_SELECTED) {
            getPresenter().getModel().deleteSelected();
        } else if (event.deletedType == ShopCartDeleteEvent.TYPE_DELETE_ID) {
            getPresenter().getModel().deleteItem(event.itemKey, true);
        }
    }

    public void onEventMainThread(ShopCartUpdateCountEvent event) {
        // Only asks the presenter to refresh the list display, passing false; no model data is
        // changed here.
        getPresenter().notifyListDataChange(false);
    }

    /**
     * The list is handed to the base class through getListView and is only set once getContentView
     * has run.
     */
    private TMPullToRefreshListView mList;
    private B2bShopCartToolBar mShopCartToolBar;
    private TextView editView;
    private View mContentView;

    @Override
    public void onResume() {
        super.onResume();
        // Registration pairs with the unregister in onPause, so cart events are handled only while
        // the fragment is in the foreground.
        EventBus.getDefault().register(this);
        // Reloads the cart on every resume, so changes made on other screens appear when the user
        // returns.
        getPresenter().getModel().request();
    }

    @Override
    public void onPause() {
        // The registration check avoids unregistering a subscriber that is not registered with the
        // bus.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAgreementDialog != null) {
            mAgreementDialog.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected TMPullToRefreshListView getListView() {
        return mList;
    }

    @Override
    protected boolean requireLogin() {
        // The cart may be shown without a login, but loading requires a network connection.
        return false;
    }

    @Override
    protected boolean requireNetWorkAtLoaing() {
        return true;
    }

    @Override
    protected ShopCartListPresenter producePresenter() {
        // The presenter receives the fragment's arguments, which may be null.
        return new ShopCartListPresenter(this, getArguments());
    }



    @Override
    protected View getContentView() {
        // Inflating here also caches editView, mList and mShopCartToolBar; the public methods
        // below use them, so they must only be called after this method has run.
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_shop_cart_fragment_layout, null);
        View actionBar = mContentView.findViewById(R.id.shop_cart_actionbar);
        View back = actionBar.findViewById(R.id.shop_cart_actionbar_back);
        if (getArguments() != null && getArguments().getBoolean(BUNDLE_KEY_SHOW_BACK)) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        editView = (TextView) actionBar.findViewById(R.id.shop_cart_actionbar_edit);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: in submit state a tap sets the model's submit flag to false, puts the
                // toolbar in delete mode and relabels the button "finish"; a second tap reverses
                // all three.
                if (mShopCartToolBar.isSubmitState()) {
                    getPresenter().getModel().changeSubmitState(false);
                    mShopCartToolBar.changeToDeleteState();
                    editView.setText(R.string.selvodor_b2b_shop_cart_finish);
                } else {
                    getPresenter().getModel().changeSubmitState(true);
                    mShopCartToolBar.changeToSubmitState();
                    editView.setText(R.string.selvodor_b2b_shop_cart_edit);
                }
            }
        });
        // From KitKat on, the action bar grows by the status bar height; for example, a 48 px bar
        // with a 24 px status bar becomes 72 px. The params object is edited in place before the
        // first layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
            ps.height += Utils.getStatusBarHeight(getContext());
        }

        ViewGroup viewContainer = (ViewGroup) mContentView.findViewById(R.id.shop_cart_view_container);
        // The base class is given this container through setExcptionalViewContainer.
        setExcptionalViewContainer(viewContainer);
        mList = (TMPullToRefreshListView) mContentView.findViewById(R.id.shop_cart_list);
        // Registered so that onScrollStateChanged can clear input focus when the user starts
        // dragging the list.
        mList.setOnScrollListener(this);

        mShopCartToolBar = (B2bShopCartToolBar) mContentView.findViewById(R.id.shop_cart_tool_bar);
        mShopCartToolBar.setOnCallback(new B2bShopCartToolBar.Callback() {
            @Override
            public void onSubmit() {
                UTHelper.ctrlClicked("ShoppingCart_ToBuy_Button");
                // The result methods and showSelectNoItem dismiss this loading indicator again.
                showLoading();
                getPresenter().getModel().requestOrderConfirm();
            }

            @Override
            public void selectAll(boolean selectedAll) {
                getPresenter().getModel().selectAllItem(selectedAll);
                // Select-all is mirrored into the ShopCart singleton in the same way as single
                // selections from the event bus.
                ShopCart.getInstance().updateSelectProduct(selectedAll);
            }

            @Override
            public void onDelete() {
                // The toolbar's delete button uses the same model call as the
                // TYPE_DELETE_ALL_SELECTED event.
                getPresenter().getModel().deleteSelected();
            }
        });
        return mContentView;
    }

    public void updateToolBarState(boolean checkAll, long price, long discountPrice, int submitCount) {
        mShopCartToolBar.setCheckAll(checkAll);
        mShopCartToolBar.setPrice(price);
        // The toolbar receives the difference, not the raw value: price 10000 with discountPrice
        // 12000 gives 2000.
        mShopCartToolBar.setDiscountPrice(discountPrice - price);
        mShopCartToolBar.setSubmitCount(submitCount);
    }

    @Override
    protected String getCustomEmptyText() {
        return getString(R.string.selvodor_b2b_shop_cart_empty);
    }

    /**
     * Only the views are reset here; the submit flag that the edit button sets on the model is
     * left unchanged.
     */
    public void resetShopCartToolBar() {
        if (mShopCartToolBar != null) {
            mShopCartToolBar.changeToSubmitState();
        }
        editView.setText(R.string.selvodor_b2b_shop_cart_edit);
    }

    /**
     * 显示或隐藏编辑按钮
     * @param visible 是否显示
     */
    public void showEditView(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the action bar layout does not
        // shift.
        editView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showShopCartToolBar(boolean show){
        mShopCartToolBar.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    public void showSelectNoItem(){
        dismissLoading();
        MessageUtils.showToast(getActivity(),getString(R.string.selvodor_b2b_shop_cart_select_no_item));
    }

    /**
     * Nothing is deleted unless the user confirms the dialog; the model is cast to
     * ShopCartListModel to reach deleteIds.
     */
    public void confirmDeleteSelected(final List<String> deleteItemKeys) {
        B2bConfirmDialog.Builder builder = new B2bConfirmDialog.Builder(getActivity());
        builder.setCallback(new B2bConfirmDialog.Callback() {
            @Override
            public void callback() {
                ((ShopCartListModel) getPresenter().getModel()).deleteIds(deleteItemKeys);
            }
        }).create(getString(R.string.selvodor_b2b_shop_cart_delete_message)).show();
    }

    /**
     * The dialog reports the shop the user chose to continue with; the request is narrowed to that
     * shop before it opens the settlement screen.
     */
    public void orderConfirmShopFailed(final OrderQueryInData inData, OrderConfirmCheckResult failedInfo){
        dismissLoading();
        OrderCheckFailedDialog.Builder builder = new OrderCheckFailedDialog.Builder(getActivity(),failedInfo);
        builder.setOrderFailDialogListener(new OrderCheckFailedDialog.OrderFailDialogListener() {
            @Override
            public void onSubmit(String shopId) {
                // data is the same object as inData.query, so the removals below also change what
                // goes into the bundle.
                QueryData data = inData.query;
                Iterator<ShopInData> it = inData.query.shopList.iterator();
                // Iterator.remove drops every shop whose shopId differs from the chosen one: shops
                // A, B and C with shopId B leave only B. Removing through the iterator avoids a
                // ConcurrentModificationException.
                while(it.hasNext()){
                    ShopInData shopInData = it.next();
                    if(!shopInData.shopId.equals(shopId)){
                        it.remove();
                    }
                }

                Bundle bundle = new Bundle();
                // The settlement activity receives the query under the same key that
                // orderConfirmSuccess uses.
                bundle.putSerializable("CONFIRM_QUERY_DATA", data);
                ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.selvodor.activity.OrderSettleActivity", bundle);
                UTHelper.ctrlClicked("ShoppingCart_ToBuy_Button");
            }
        });
        OrderCheckFailedDialog dialog = builder.create();
        dialog.show();
    }

    public void orderConfirmInvalidItemFailed(List<InvalidProductInfo> invalidProducts){
        dismissLoading();
        OrderInvalidItemsCheckDialog.Builder builder = new OrderInvalidItemsCheckDialog.Builder(getActivity());
        // The dialog's button reloads the whole cart, so the invalid products it lists are shown
        // in their current state.
        builder.setData(invalidProducts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getModel().request();
            }
        }).create().show();
    }


    public void orderConfirmSuccess(QueryData queryData) {
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONFIRM_QUERY_DATA", queryData);
        // The query is passed unchanged, unlike the failure path, which first trims it to one
        // shop.
        ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.selvodor.activity.OrderSettleActivity", bundle);
    }

    public void orderConfirmError(String errorMsg){
        dismissLoading();
        MessageUtils.showToast(getActivity(),errorMsg);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a finger drag clears focus; flings and idle states are ignored. Any
        // exception is swallowed so scrolling is never interrupted.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            try {
                Activity activity = getActivity();
                if (activity != null) {
                    View v = activity.getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    public void showAgreementDialog() {
        // The previous dialog is destroyed before a new one is made, so at most one is open; no
        // new dialog is made while the activity is missing or finishing.
        if (mAgreementDialog != null) {
            mAgreementDialog.destroy();
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            mAgreementDialog = new AgreementDialogImpl(getActivity());
            mAgreementDialog.start(true);
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name that the base class receives through getPageName.
        return "Page_SelvodorB2b_ShoppingCart";
    }
}
