/*
 * Tests the buyer's order list. Each order takes three rows in the adapter: title, products and
 * footer, so order n starts at index 3n. The first test creates two orders, and changes one in the
 * server's stored data. It then posts an order-status event and checks that the same adapter is
 * refilled. The second test fills two pages and starts a load-more. It then refreshes before the
 * load-more answers and checks that only page one is shown, and only once.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.business.out.itembean.OrderShopTitleItemBean;
import com.taobao.selvodor.manager.EventManager;
import com.taobao.selvodor.util.OrderConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order list: the buyer's orders, newest first, as title, products and footer; a status change reloads it. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void listsTheOrdersAndReloadsOnStatusChange() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        // Created oldest first, so second is the newest and must head the list.
        String first = OrderTestSupport.createOrder();
        String second = OrderTestSupport.createOrder();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderTestSupport.idle();

        // Unwraps the header and footer wrapper, so index 0 is the first order's title and not a
        // header.
        ListAdapter adapter = OrderTestSupport.adapter(((TMPullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView());
        OrderShopTitleItemBean top = (OrderShopTitleItemBean) adapter.getItem(0);
        assertEquals(second, top.orderId);
        assertEquals("等待付款", top.statusDesc);

        // stored returns the server's live JSON. Setting orderStatus to 6 there changes what the
        // next list query returns, with no other call.
        OrderTestSupport.stored(first).put("orderStatus", 6);
        // The event makes the activity reload. The test keeps reading the adapter it took earlier,
        // so the reload must refill that same adapter and not replace it.
        EventManager.postOrderStatus(OrderConstants.ORDER_LIST_TYPE);
        OrderTestSupport.idle();
        // Index 3 is the second order's title row (3 rows per order), and the second order is the
        // older one, first.
        OrderShopTitleItemBean older = (OrderShopTitleItemBean) adapter.getItem(3);
        assertEquals(first, older.orderId);
        assertEquals("交易关闭", older.statusDesc);
    }

    @Test
    public void refreshDuringLoadMoreShowsPageOneOnce() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        // With page one holding 10 orders, this order ends up alone on page two once ten newer
        // ones follow.
        OrderTestSupport.createOrder(); // the 11th newest, alone on page 2
        String newest = null;
        // newest keeps the id of the last order created, which must be the first row.
        for (int i = 0; i < 10; i++) {
            newest = OrderTestSupport.createOrder();
        }
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderTestSupport.idle();

        // Both calls go out before any answer is run. The later idle then runs the load-more and
        // refresh answers together.
        activity.onLoadMore(); // page 2 is asked for
        activity.onRefresh(null); // the user pulls to refresh before it answers
        OrderTestSupport.idle();

        ListAdapter adapter = OrderTestSupport.adapter(((TMPullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView());
        assertEquals(newest, ((OrderShopTitleItemBean) adapter.getItem(0)).orderId);
        // 10 orders × 3 rows = 30. If page two's answer were appended the count would be 33, and
        // if page one were added twice it would be 60.
        assertEquals(30, adapter.getCount()); // page 1 only: 10 orders of title, product and footer
    }
}
