/* Stand-in for the payment cashier runtime's registry of per-trade request state. */
package com.alipay.android.app.logic;

import android.util.SparseArray;

public class TradeLogicManager {
    private static final TradeLogicManager sInstance = new TradeLogicManager();
    private final SparseArray<TradeLogicData> mData = new SparseArray<TradeLogicData>();

    public static TradeLogicManager getInstance() {
        return sInstance;
    }

    public synchronized TradeLogicData getLogicData(int bizId) {
        return mData.get(bizId);
    }

    public synchronized boolean hasLogicData(int bizId) {
        return mData.get(bizId) != null;
    }

    public synchronized void addLogicData(int bizId, TradeLogicData data) {
        mData.put(bizId, data);
    }
}
