/*
 * Fills the shared cart with server-priced lines and opens the cart screen. It then checks the
 * total, that the unsellable item is marked, and that settling passes only the sellable line on.
 * Login, the signed agreement and the cart contents must all be in place before the activity is
 * built, because the screen prices the cart when it starts.
 */
package com.taobao.selvodor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.activity.ShopCartActivity;
import com.taobao.selvodor.activity.OrderSettleActivity;
import com.taobao.selvodor.activity.OrderTestSupport;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.business.in.QueryData;
import com.taobao.selvodor.business.out.ShopCartProductInfo;
import com.taobao.selvodor.common.ShopCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart: lines priced by the server, totals less the shop's full-reduce, settle opens the settle page. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartFragmentTest {

    @Test
    public void cartIsPricedLessFullReduceAndSettleOpensOrderSettle() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        ShopCart cart = ShopCart.getInstance();
        // The cart is a process-wide singleton, so lines left by earlier tests are dropped first.
        cart.clearShopCart();
        // 40 x 12.50 reaches the shop's 500 yuan full-reduce (-20); item 300004 is not sold in the buyer's area.
        for (OrderInData line : OrderTestSupport.query("300001", "400001", 40, "300004", "400004", 1).shopList.get(0).items) {
            // Each line keeps the price and flags the query returned, including the one the
            // buyer's area cannot buy.
            cart.addOneProduct(line);
        }
        ShopCartActivity activity = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        // Lets the screen's pricing requests answer before anything is read.
        OrderTestSupport.idle();

        // 500.00 − 20.00 = 480.00; the invalid line adds nothing.
        assertEquals("¥480.00", ((TextView) activity.findViewById(R.id.shopcart_toolbar_totalprice)).getText().toString());
        ListAdapter list = OrderTestSupport.adapter(((TMPullToRefreshListView) activity.findViewById(R.id.shop_cart_list)).getRefreshableView());
        // The unsellable line is expected at the end of the list, typed as invalid.
        ShopCartProductInfo last = (ShopCartProductInfo) list.getItem(list.getCount() - 1);
        assertEquals(ShopCartProductInfo.ITEM_TYPE_INVALID, last.itemType);

        // Settling should go to the settle page without another user step.
        activity.findViewById(R.id.shopcart_toolbar_submit).performClick();
        OrderTestSupport.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSettleActivity.class.getName(), next.getComponent().getClassName());
        // The settle page gets its query as a serializable extra, holding only the valid line at
        // its full amount of 40.
        QueryData query = (QueryData) next.getSerializableExtra("CONFIRM_QUERY_DATA");
        assertEquals(1, query.shopList.get(0).items.size());
        assertTrue(query.shopList.get(0).items.get(0).buyAmount == 40);
    }
}
