package com.briretec.bbclient.android;

import android.app.Activity;
import android.content.Intent;

import com.taobao.alijk.activity.ShopCartActivity;
import com.taobao.selvodor.activity.OrderDetailActivity;
import com.taobao.selvodor.activity.OrderListActivity;
import com.taobao.selvodor.activity.OrderSettleActivity;
import com.taobao.selvodor.activity.OrderTestSupport;
import com.taobao.selvodor.activity.CouponListActivity;
import com.taobao.selvodor.common.ShopCart;
import com.taobao.selvodor.b2b.business.in.OrderInData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderScreensScratch {
    @Test
    public void screens() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        ShopCart.getInstance().clearShopCart();
        for (OrderInData line : OrderTestSupport.query("300001", "400001", 40, "300002", "400002", 4, "300004", "400004", 1).shopList.get(0).items) {
            ShopCart.getInstance().addOneProduct(line);
        }
        Activity a = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        StartApp.settle(a); StartApp.print(a, 1);
        Intent settle = new Intent().putExtra("CONFIRM_QUERY_DATA", OrderTestSupport.query("300001", "400001", 40, "300002", "400002", 4));
        a = Robolectric.buildActivity(OrderSettleActivity.class, settle).setup().get();
        StartApp.settle(a); StartApp.print(a, 2);
        String id = OrderTestSupport.createOrder();
        OrderTestSupport.createOrder();
        a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        StartApp.settle(a); StartApp.print(a, 3);
        a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", id)).setup().get();
        StartApp.settle(a); StartApp.print(a, 4);
        a = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        StartApp.settle(a); StartApp.print(a, 5);
    }
}
