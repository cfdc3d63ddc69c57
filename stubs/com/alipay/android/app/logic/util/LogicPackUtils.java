/*
 * Stand-in for the payment cashier runtime's request packing: the request fields as a map; the
 * request settings are kept with the trade so that its response can be read.
 */
package com.alipay.android.app.logic.util;

import com.alipay.android.app.logic.TradeLogicData;
import com.alipay.android.app.logic.TradeLogicManager;
import com.alipay.android.app.trans.config.RequestConfig;

import java.util.HashMap;
import java.util.Map;

public class LogicPackUtils {
    private static Map<String, String> pack(int type, String data, String service, int bizId, RequestConfig config) {
        TradeLogicData logic = TradeLogicManager.getInstance().getLogicData(bizId);
        if (logic != null) {
            logic.setRequestConfig(config);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(type));
        map.put("data", data);
        if (service != null) {
            map.put("service", service);
        }
        if (config.getSessionId() != null) {
            map.put("session", config.getSessionId());
        }
        return map;
    }

    public static Object packagePbv2Data(int type, String data, int bizId, RequestConfig config) {
        return pack(type, data, null, bizId, config);
    }

    public static Object packagePbv2DataForSdk(int type, String data, int bizId, RequestConfig config) {
        return pack(type, data, null, bizId, config);
    }

    public static Object packagePbv1Data(int type, String data, int bizId, RequestConfig config) {
        return pack(type, data, null, bizId, config);
    }

    public static Object packageBytesData(int type, String data, String service, int bizId, RequestConfig config) {
        return pack(type, data, service, bizId, config);
    }

    public static Object packageDynamicHostData(int type, String data, String service, int bizId, RequestConfig config) {
        return pack(type, data, service, bizId, config);
    }
}
