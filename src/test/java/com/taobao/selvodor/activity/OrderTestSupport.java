package com.taobao.selvodor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taobao.login4android.Login;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.business.in.QueryData;
import com.taobao.selvodor.b2b.business.in.ShopInData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.server.LocalMtopServer;

/** Set-up for the order tests: a signed-in buyer and orders made through the local server. */
public final class OrderTestSupport {
    public static final String SHOP = "100390443";

    private OrderTestSupport() {
    }

    /** Signs in a new buyer (orders are kept per user, the server lives across tests). */
    public static String login() {
        String userId = "9" + System.nanoTime() % 100000000L;
        RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "药店" + userId).putString("userId", userId).commit();
        Login.login(false);
        idle();
        return userId;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of a successful answer of the local server; fails with its ret code otherwise. */
    public static JSONObject call(String api, String version, JSONObject params) throws Exception {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedSession(true);
        request.setData(params.toString());
        MtopResponse response = LocalMtopServer.getInstance().call(request, MethodEnum.POST);
        if (!response.isApiSuccess()) {
            throw new AssertionError(api + ": " + response.getRetCode());
        }
        return response.getDataJsonObject();
    }

    public static void signAgreement() throws Exception {
        call("mtop.briretec.healthb2b.purchaser.aggreement.sign", "1.0", new JSONObject());
    }

    /** Cart or settle lines of the seeded shop: itemId, skuId, amount, ... */
    public static QueryData query(Object... lines) {
        ShopInData shop = new ShopInData();
        shop.shopId = SHOP;
        shop.items = new ArrayList<OrderInData>();
        for (int i = 0; i < lines.length; i += 3) {
            OrderInData line = new OrderInData();
            line.storeId = SHOP;
            line.itemId = (String) lines[i];
            line.skuId = (String) lines[i + 1];
            line.buyAmount = (Integer) lines[i + 2];
            line.selected = true;
            shop.items.add(line);
        }
        QueryData data = new QueryData();
        data.shopList = new ArrayList<ShopInData>(Arrays.asList(shop));
        return data;
    }

    /** Creates an unpaid order of 10 packs of item 300001 (12.50 each) for the signed-in buyer; its id. */
    public static String createOrder() throws Exception {
        JSONObject query = new JSONObject().put("refundType", 1).put("shopList", new JSONArray().put(new JSONObject()
                .put("shopId", SHOP).put("items", new JSONArray().put(new JSONObject().put("itemId", "300001").put("skuId", "400001")
                        .put("buyAmount", 10)))));
        return call("mtop.briretec.bbclient.trade.order.create", "2.1", new JSONObject().put("query", query.toString()))
                .getJSONObject("payInfo").getString("bizOrderId");
    }

    /** The list's own adapter, without the header and footer wrapper. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The id of the user's newest order. */
    public static String lastOrder(String userId) throws Exception {
        JSONArray orders = LocalMtopServer.getInstance().data().table("orders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            if (userId.equals(orders.getJSONObject(i).getString("userId"))) {
                return orders.getJSONObject(i).getString("orderId");
            }
        }
        return null;
    }

    /** The newest refund of an order line, as the server keeps it. */
    public static JSONObject refund(String subOrderId) throws Exception {
        JSONArray refunds = LocalMtopServer.getInstance().data().table("refunds");
        for (int i = refunds.length() - 1; i >= 0; i--) {
            if (subOrderId.equals(refunds.getJSONObject(i).getString("subOrderId"))) {
                return refunds.getJSONObject(i);
            }
        }
        return null;
    }

    /** The order as the server keeps it (changed in place to set up a state). */
    public static JSONObject stored(String orderId) {
        return LocalMtopServer.getInstance().data().find("orders", "orderId", orderId);
    }
}
