/*
 * Stand-in for the payment cashier runtime's reading of a trade's external info, the order string
 * k1="v1"&k2="v2". biz_type "setting" marks a settings request, biz_sub_type "channel" the
 * channel-order mode, setting_from "accountmanager" a settings request from account management,
 * biz_type "sharepay" a share-pay request; mspParam is the server's routing parameter.
 */
package com.alipay.android.app.logic.util;

import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;

import java.util.HashMap;
import java.util.Map;

public class ExternalinfoUtil {
    public static Map<String, String> parseExternalInfoToMap(String externalInfo) {
        if (externalInfo == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : externalInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String v = pair.substring(eq + 1);
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                map.put(pair.substring(0, eq), v);
            }
        }
        return map;
    }

    private static String get(int bizId, String key) {
        Trade trade = TradeManager.getInstance().getTradeByBizId(bizId);
        Map<String, String> map = trade == null ? null : parseExternalInfoToMap(trade.getExternalInfo());
        return map == null ? null : map.get(key);
    }

    public static boolean isSettingRequest(int bizId) {
        return "setting".equals(get(bizId, "biz_type"));
    }

    public static boolean isSettingChannelMode(int bizId) {
        return "channel".equals(get(bizId, "biz_sub_type"));
    }

    public static boolean isSettingFromAccountManager(int bizId) {
        return "accountmanager".equals(get(bizId, "setting_from"));
    }

    public static boolean isSharepayRequest(int bizId) {
        return "sharepay".equals(get(bizId, "biz_type"));
    }

    /** A request that must check the sign-in first. */
    public static boolean isRewordRequest(String externalInfo) {
        Map<String, String> map = parseExternalInfoToMap(externalInfo);
        return map != null && "reword".equals(map.get("biz_type"));
    }

    public static String initLdcData(String externalInfo) {
        Map<String, String> map = parseExternalInfoToMap(externalInfo);
        return map == null ? null : map.get("mspParam");
    }
}
