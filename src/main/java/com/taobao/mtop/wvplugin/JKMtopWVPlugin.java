/*
 * Extends the WindVane Mtop bridge plugin to adjust two order flows. Outgoing bought-list queries
 * get a stored filter condition added to their param object before the request is handed to the
 * parent. A successful pay response carrying a simple Alipay URL becomes a pay event on the
 * default EventBus, with an order detail URL as its return target, and is then withheld from the
 * page. Every other result goes to the parent unchanged.
 */
package com.taobao.mtop.wvplugin;

import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;

import com.taobao.selvodor.eventBus.JKMtopWVPluginPayEvent;
import com.taobao.selvodor.storage.FilterConditionStorage;
import com.taobao.selvodor.utils.JKOrangeUrlUtil;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class JKMtopWVPlugin extends MtopWVPlugin {
    private static final String ORDER_DETAIL_URL = "order_detail_url";

    /**
     * Registers this class under the parent's bridge name, so page calls to MtopWVPlugin reach
     * these overrides; it must run before pages make such calls.
     */
    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", JKMtopWVPlugin.class);
    }

    @Override
    public void send(WVCallBackContext context, String params) {
        // A JSON failure is logged, and the params string, untouched unless the rewrite already
        // finished, is still forwarded below.
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                String ApiName = jsonObject.optString("api");
                if ("mtop.order.queryBoughtList".equals(ApiName)) {
                    JSONObject dataParam = jsonObject.optJSONObject("param");
                    // Requests without a param object are forwarded as they came.
                    if (dataParam != null) {
                        String queryCondition = FilterConditionStorage.getInstance().getQueryCondition();
                        if (!TextUtils.isEmpty(queryCondition)) {
                            dataParam.put("condition", queryCondition);
                        } else {
                            // An empty condition is reported to the monitoring helper, and the
                            // request goes out without a condition field.
                            MotuHelper.getInstance().commitFail("B2C", "orderConditionError", "QUERY_CONDITION_EMPTY", "首页接口返回queryCondition为空，b2c订单过滤失效");
                        }
                        // Re-serialising is needed because params is the string the parent
                        // actually sends.
                        jsonObject.put("param", dataParam);
                        params = jsonObject.toString();
                    }
                    TaoLog.Logd("JKMtopWVPlugin", "mtop.order.queryBoughtList: " + params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TaoLog.Loge("JKMtopWVPlugin","parseParams error, param=" + params);
        }
        super.send(context, params);
    }

    @Override
    public void wvCallback(MtopResult mtopResult) {
        // Failed results skip all parsing and go straight to the parent.
        if (mtopResult.isSuccess()) {
            String apiResult = mtopResult.toString();
            try {
                JSONObject jsonObject = new JSONObject(apiResult);
                String apiName = jsonObject.optString("api");
                if ("mtop.order.dopay".equals(apiName)) {
                    // getJSONObject throws when data is missing; that lands in the catch and falls
                    // through to the parent.
                    JSONObject buyOrderDetail = jsonObject.getJSONObject("data");
                    String alipayUrl = buyOrderDetail.optString("alipayUrl");
                    String payPhaseIds = buyOrderDetail.optString("payPhaseIds");
                    // Missing flags default to true, so only an explicit false, a non-empty
                    // payPhaseIds or an empty alipayUrl keeps the result on the normal path.
                    boolean canPay = buyOrderDetail.optBoolean("canPay", true);
                    boolean simplePay = buyOrderDetail.optBoolean("simplePay", true);
                    if (canPay && simplePay && TextUtils.isEmpty(payPhaseIds) && !TextUtils.isEmpty(alipayUrl)) {
                        Uri uri = Uri.parse(alipayUrl);
                        if (uri != null) {
                            String alipayTradeNo = uri.getQueryParameter("alipay_trade_no");
                            String orderId = uri.getQueryParameter("pay_order_id");
                            // Falls back to the backUrl's "orderIds" parameter. When orderId is
                            // still empty, the result goes to the page as usual.
                            if (TextUtils.isEmpty(orderId)) {
                                // E.g. an alipayUrl with alipay_trade_no=T1 but no pay_order_id,
                                // plus a backUrl ending in ?orderIds=42, yields orderId 42.
                                orderId = getOrderIdFromBackUrl(buyOrderDetail.optString("backUrl"));
                            }
                            // The configured template receives orderId through its format
                            // specifier; a null orderId is formatted as the text null, but the
                            // check below still rejects it, and a null template makes
                            // String.format throw into the catch.
                            String orderDetailUrl = String.format(JKOrangeUrlUtil.getInstance().getUrl(ORDER_DETAIL_URL), orderId);
                            if (!TextUtils.isEmpty(alipayTradeNo) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderDetailUrl)) {
                                mWebView.getJsObject("SelvodorPayPlugin");
                                JKMtopWVPluginPayEvent payEvent = new JKMtopWVPluginPayEvent();
                                payEvent.tradeNo = alipayTradeNo;
                                payEvent.backUrl = orderDetailUrl;
                                // Posting and then returning means the page never receives this
                                // dopay result; the event subscriber takes over the payment.
                                EventBus.getDefault().post(payEvent);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for every result not consumed above, including after a caught exception.
        super.wvCallback(mtopResult);
    }

    /**
     * Returns null for an empty backUrl or when orderIds is absent; an orderIds value is returned
     * whole, without splitting.
     */
    private String getOrderIdFromBackUrl(String originBackUrl) {
        String orderId = null;
        if (!TextUtils.isEmpty(originBackUrl)) {
            Uri backUrl = Uri.parse(originBackUrl);
            orderId = backUrl.getQueryParameter("orderIds");
        }
        return orderId;
    }
}
