/*
 * Routes a trade's loading screen to a special flow when the trade is a scheme pay or its external
 * info carries bizSpecific=samsungPay. tryShowSpecificLoading builds and keeps a
 * SamsungPaySpecific for such a trade and opens its loading screen. SamsungPaySpecificActivity
 * later hands itself in through update, and tryDismissSpecificLoading asks the kept instance to
 * close it. The single shared instance holds that one SamsungPaySpecific between these calls, and
 * each show replaces the previous one.
 */
package com.alipay.android.app.flybird.ui.window.specific;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.window.specific.samsungpay.SamsungPaySpecific;
import com.alipay.android.app.logic.util.ExternalinfoUtil;

import java.util.Map;

public class BizSpecificDispatcher {

    /**
     * Set only by tryShowSpecificLoading and left in place afterwards; it is null until the first
     * matching trade.
     */
    private IBizSpecific bizSpecific;
    private static BizSpecificDispatcher sInstance = new BizSpecificDispatcher();

    private BizSpecificDispatcher() {
        bizSpecific = null;
    }

    public static BizSpecificDispatcher getInstance() {
        return sInstance;
    }

    public boolean tryShowSpecificLoading(Activity activityParent, int bizId) {
        boolean isSpecific = false;
        TradeManager tm = TradeManager.getInstance();
        Trade trade = tm.getTradeByBizId(bizId);
        if (null != trade) {
            final Map<String, String> map = ExternalinfoUtil.parseExternalInfoToMap(trade.getExternalInfo());
            if (trade.isSchemePay() || (null != map && TextUtils.equals(map.get("bizSpecific"), "samsungPay"))) {
                bizSpecific = new SamsungPaySpecific(activityParent);
                bizSpecific.showLoading();
                isSpecific = true;
            }
        }
        return isSpecific;
    }

    /**
     * Returns true for a matching trade even when nothing was kept, for example if show was never
     * called for it.
     */
    public boolean tryDismissSpecificLoading(int bizId) {
        boolean isSpecific = false;
        TradeManager tm = TradeManager.getInstance();
        Trade trade = tm.getTradeByBizId(bizId);
        if (null != trade) {
            final Map<String, String> map = ExternalinfoUtil.parseExternalInfoToMap(trade.getExternalInfo());
            if (trade.isSchemePay() || (null != map && TextUtils.equals(map.get("bizSpecific"), "samsungPay"))) {
                if (null != bizSpecific && bizSpecific instanceof SamsungPaySpecific) {
                    bizSpecific.dismissLoading();
                }
                isSpecific = true;
            }
        }
        return isSpecific;
    }

    public void update(Activity activity) {
        if (null != bizSpecific && bizSpecific instanceof SamsungPaySpecific) {
            bizSpecific.update(activity);
        }
    }
}
