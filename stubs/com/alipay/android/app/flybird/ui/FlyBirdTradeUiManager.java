/* Stand-in for the payment cashier runtime's registry of window managers: one per running trade, made on first use. */
package com.alipay.android.app.flybird.ui;

import android.util.SparseArray;

import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;

public class FlyBirdTradeUiManager {
    private static final FlyBirdTradeUiManager sInstance = new FlyBirdTradeUiManager();
    private final SparseArray<FlybirdWindowManager> mManagers = new SparseArray<FlybirdWindowManager>();

    public static FlyBirdTradeUiManager getInstance() {
        return sInstance;
    }

    public synchronized FlybirdWindowManager getWindowManager(int bizId) {
        FlybirdWindowManager wm = mManagers.get(bizId);
        if (wm == null) {
            Trade trade = TradeManager.getInstance().getTradeByBizId(bizId);
            if (trade != null) {
                wm = new FlybirdWindowManager(bizId, trade.getExternalInfo());
                mManagers.put(bizId, wm);
            }
        }
        return wm;
    }
}
