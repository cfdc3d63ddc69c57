/* Stand-in for the payment cashier runtime's registry of running trades. */
package com.alipay.android.app.base.trade;

import android.util.SparseArray;

public class TradeManager {
    private static final TradeManager sInstance = new TradeManager();
    private final SparseArray<Trade> mTrades = new SparseArray<Trade>();

    public static TradeManager getInstance() {
        return sInstance;
    }

    public synchronized void addTrade(Trade trade) {
        mTrades.put(trade.getBizId(), trade);
    }

    public synchronized Trade getTradeByBizId(int bizId) {
        return mTrades.get(bizId);
    }

    public synchronized boolean isPaying(int bizId) {
        return mTrades.get(bizId) != null;
    }
}
