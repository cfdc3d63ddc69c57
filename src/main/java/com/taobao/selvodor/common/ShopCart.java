/*
 * Keeps one in-memory list of cart items shared across the app, merging entries with the same
 * itemKey and capping distinct entries at 200. Each change edits the list in place, then hands the
 * whole list to a ShopCartHandlerThread, which writes it to storage in the background. Size
 * changes are also broadcast as a sticky ShopCartCountEvent through EventBus. getInstance builds
 * the singleton, loads the stored list synchronously and creates the write handler. A login
 * receiver reloads the list for the new user, and EventBus add and remove events are routed into
 * addProducts and deleteProducts.
 */
package com.taobao.selvodor.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.event.ShopCartAddEvent;
import com.taobao.selvodor.b2b.event.ShopCartCountEvent;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopCart implements IShopCart {
    private static ShopCart shopCart;
    /**
     * Cap on distinct entries; the add methods compare against the same value 200 written inline.
     */
    public static final int SHOP_CART_MAX_COUNT = 200;
    public static final String TAG = "ShopCart";
    /**
     * Size last published in a ShopCartCountEvent; checkCountChange compares the live size against
     * it.
     */
    public int count;
    /**
     * The live list: getShopCartContent hands out this same object, so edits made by callers go
     * straight into the cart, but they reach storage only when a later cart method calls
     * saveShopCartData.
     */
    public List<OrderInData> mProductList = new ArrayList();
    private ShopCartHandlerThread.ShopCartHandler mShopCartHandler;
    private ShopCartHandlerThread mShopCartThread = new ShopCartHandlerThread("ShopCartHandlerThread");

    public interface ReadShopCartDataListener {
        void onShopCartDataRead(List<OrderInData> list);
    }

    /**
     * Synchronized so only one instance is built. Order matters here. The thread is started before
     * getHandler, whose looper exists only once the thread runs. The stored list is read on the
     * calling thread before the handler exists. checkCountChange runs while count is still 0, so a
     * loaded list of 3 items posts ShopCartCountEvent(3), while an empty one posts nothing.
     */
    public static synchronized ShopCart getInstance() {
        if (shopCart == null) {
            shopCart = new ShopCart();
            shopCart.mShopCartThread = new ShopCartHandlerThread("ShopCartHandlerThread");
            shopCart.mShopCartThread.start();
            shopCart.mProductList = shopCart.mShopCartThread.getShopCartDataSync();
            shopCart.checkCountChange();
            shopCart.count = shopCart.mProductList == null ? 0 : shopCart.mProductList.size();
            shopCart.mShopCartHandler = shopCart.mShopCartThread.getHandler();
            // Registration lets onEventMainThread receive ShopCartAddEvent posts.
            EventBus.getDefault().register(shopCart);
        }
        return shopCart;
    }

    /**
     * The receiver stays registered with the application context. On NOTIFY_LOGIN_SUCCESS, the
     * list is replaced by the one in the new user's preference file, since the file name includes
     * the user id, and a count event follows if the size differs.
     */
    private ShopCart() {
        // Reload the cart of the newly logged-in user.
        LoginBroadcastHelper.registerLoginReceiver(GlobalConfig.getApplication().getApplicationContext(), new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    TaoLog.Logi(ShopCart.TAG, "loginReceiver onReceive action: " + action);
                    LoginAction objAction = LoginAction.valueOf(action);
                    if (objAction != null) {
                        if (objAction.equals(LoginAction.NOTIFY_LOGIN_SUCCESS)) {
                            ShopCart.shopCart.mProductList = ShopCart.this.mShopCartThread.readFromSharedPreference();
                            ShopCart.shopCart.checkCountChange();
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers only when not already registered; getInstance has already registered the
     * singleton, so on a fresh instance this does nothing.
     */
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus delivers this on the main thread. For ADD with unSelectAllBefore, every entry is
     * first deselected, so afterwards merged entries are selected (addProducts marks them) while
     * new ones keep their own flag. REMOVE deletes by each item's itemKey.
     */
    public void onEventMainThread(ShopCartAddEvent event) {
        if (event.type == ShopCartAddEvent.ADD) {
            if (event.unSelectAllBefore) {
                updateSelectProduct(false);
            }
            addProducts(event.orderInData);
        } else if (event.type == ShopCartAddEvent.REMOVE) {
            List<String> removeList = new ArrayList();
            for (OrderInData data : event.orderInData) {
                removeList.add(data.itemKey());
            }
            deleteProducts(removeList);
        }
    }

    /**
     * Posts a sticky event only when the size actually changed, so later subscribers still get the
     * latest count; amount-only changes never trigger it.
     */
    private void checkCountChange() {
        if (getShopCartCount() != this.count) {
            this.count = getShopCartCount();
            EventBus.getDefault().postSticky(new ShopCartCountEvent(this.count));
        }
    }

    public List<OrderInData> getShopCartContent() {
        return this.mProductList;
    }

    /**
     * Merges by itemKey: an existing entry has its buyAmount increased, e.g. 2 plus 3 gives 5, and
     * the list size stays the same. A new key is appended only while fewer than 200 entries exist.
     * At 200 a forbid toast is shown and the method returns before saving. Null data is ignored.
     */
    public void addOneProduct(OrderInData data) {
        if (data != null) {
            TaoLog.Logi(TAG, "addOneProduct:data:" + data);
            boolean exist = false;
            for (OrderInData orderInData : this.mProductList) {
                if (orderInData != null && orderInData.itemKey().equals(data.itemKey())) {
                    exist = true;
                    orderInData.buyAmount += data.buyAmount;
                    break;
                }
            }
            if (!exist) {
                if (this.mProductList.size() + 1 > 200) {
                    forbidAddProduct();
                    return;
                } else {
                    this.mProductList.add(data);
                    checkCountChange();
                }
            }
            saveShopCartData();
            succeedAddProduct();
        }
    }

    /**
     * Removes at most the first entry with that key, then checks the size and saves even when
     * nothing matched.
     */
    public void deleteOneProduct(String itemKey) {
        if (itemKey != null) {
            TaoLog.Logi(TAG, "deleteOneProduct:itemKey:" + itemKey);
            Iterator<OrderInData> iterator = this.mProductList.iterator();
            while (iterator.hasNext()) {
                OrderInData orderInData = iterator.next();
                if (orderInData != null && orderInData.itemKey().equals(itemKey)) {
                    iterator.remove();
                    break;
                }
            }
            checkCountChange();
            saveShopCartData();
        }
    }

    /**
     * Sets the amount rather than adding to it, and saves only when the value differs. The size
     * never changes here, so no count event is posted. An unknown key is only logged.
     */
    public void updateOneProductCount(OrderInData data) {
        if (data != null) {
            TaoLog.Logi(TAG, "updateOneProductCount:data:" + data);
            boolean exist = false;
            boolean change = false;
            for (OrderInData orderInData : this.mProductList) {
                if (orderInData != null && orderInData.itemKey().equals(data.itemKey())) {
                    exist = true;
                    if (orderInData.buyAmount != data.buyAmount) {
                        change = true;
                        orderInData.buyAmount = data.buyAmount;
                    }
                    break;
                }
            }
            if (!exist) {
                TaoLog.Loge(TAG, "Product not exists in shop cart, itemKey:" + data.itemKey());
            }
            if (change) {
                saveShopCartData();
            }
        }
    }

    /**
     * Applies each incoming item as addOneProduct would, but also marks merged entries selected.
     * When a new key would make 201 entries, the loop stops and later items are skipped, even ones
     * that would only merge. Items already applied are still saved, and the success toast follows
     * the forbid toast.
     */
    public void addProducts(List<OrderInData> list) {
        if (list != null) {
            List<OrderInData> addProductByGift = list;
            for (OrderInData addProdcut : addProductByGift) {
                boolean exist = false;
                for (OrderInData item : this.mProductList) {
                    if (item != null && item.itemKey().equals(addProdcut.itemKey())) {
                        exist = true;
                        item.selected = true;
                        item.buyAmount += addProdcut.buyAmount;
                        break;
                    }
                }
                if (!exist) {
                    if (this.mProductList.size() + 1 > 200) {
                        forbidAddProduct();
                        break;
                    } else {
                        this.mProductList.add(addProdcut);
                        checkCountChange();
                    }
                }
            }
            saveShopCartData();
            succeedAddProduct();
        }
    }

    /**
     * Each key removes at most one matching entry. The count check and save run once after the
     * whole list, so several deletes cause a single queued write.
     */
    public void deleteProducts(List<String> itemKeysToDelete) {
        if (itemKeysToDelete != null) {
            for (String itemKey : itemKeysToDelete) {
                TaoLog.Logi(TAG, "deleteProducts:itemKeys:itemKey:" + itemKey);
                Iterator<OrderInData> iterator = this.mProductList.iterator();
                while (iterator.hasNext()) {
                    OrderInData orderInData = iterator.next();
                    if (orderInData != null && orderInData.itemKey().equals(itemKey)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            checkCountChange();
            saveShopCartData();
        }
    }

    public int getShopCartCount() {
        return this.mProductList != null ? this.mProductList.size() : 0;
    }

    /**
     * Clears in place, so anyone holding the list from getShopCartContent sees it empty.
     */
    public void clearShopCart() {
        if (this.mProductList != null) {
            this.mProductList.clear();
        }
        checkCountChange();
        saveShopCartData();
    }

    /**
     * Changes the flag on every entry of that store. An empty list saves nothing; a null storeId
     * matches nothing but still triggers a save.
     */
    public void updateSelectStore(String storeId, boolean bSelect) {
        if (this.mProductList != null && this.mProductList.size() > 0) {
            for (OrderInData data : this.mProductList) {
                if (storeId != null && storeId.equals(data.storeId)) {
                    data.selected = bSelect;
                }
            }
            saveShopCartData();
        }
    }

    /**
     * Sets every entry's flag; onEventMainThread uses this to deselect all before an add.
     */
    public void updateSelectProduct(boolean bSelect) {
        if (this.mProductList != null && this.mProductList.size() > 0) {
            for (OrderInData orderInData : this.mProductList) {
                orderInData.selected = bSelect;
            }
            saveShopCartData();
        }
    }

    /**
     * Only the first entry with that key changes, though the save runs whether or not one matched.
     */
    public void updateSelectProduct(String itemKey, boolean select) {
        if (this.mProductList != null && this.mProductList.size() > 0) {
            for (OrderInData data : this.mProductList) {
                if (itemKey != null && itemKey.equals(data.itemKey())) {
                    data.selected = select;
                    break;
                }
            }
            saveShopCartData();
        }
    }

    /**
     * The JSON snapshot is built inside updateShopCartData on this thread, so later edits don't
     * alter the queued write. If the thread's handler was never created, the save is dropped.
     */
    private void saveShopCartData() {
        this.mShopCartThread.updateShopCartData(this.mProductList);
    }

    private void forbidAddProduct() {
        MessageUtils.showToast(R.string.selvodor_b2b_shop_cart_forbid_add);
    }

    private void succeedAddProduct() {
        MessageUtils.showToast(R.string.selvodor_b2b_shop_cart_succeed_add);
    }
}
