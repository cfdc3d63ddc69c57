/*
 * Checks the purchase dialog opened from the item page: add to cart, buy now, the offer price,
 * refusals from the server's buy check and the amount limit. open builds MedicineDetailActivity
 * for an item, settles, clicks a bottom bar button and returns the latest dialog. It hands the
 * page back through a one-element array. Screens.settle follows every step that waits on the local
 * server. Tests that need a session call Screens.signIn first; the refusal test signs in only
 * halfway through to see both outcomes.
 */
package com.taobao.alijk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.MedicineDetailActivity;
import com.taobao.selvodor.activity.Screens;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.business.in.QueryData;
import com.taobao.selvodor.common.ShopCart;
import com.taobao.selvodor.view.AmountControlView;

import mtopsdk.server.LocalMtopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The purchase dialog of the item page: the server's buy check, then the cart or the settle page. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {

    /** The item page with its purchase dialog opened by the given bar button. */
    private static Dialog open(Activity[] host, String itemId, int button) {
        // The host goes back through the array because the method already returns the dialog.
        host[0] = Robolectric.buildActivity(MedicineDetailActivity.class, new Intent().putExtra("itemId", itemId)).setup().get();
        Screens.settle();
        host[0].findViewById(button).performClick();
        Screens.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addToCartPutsItemInCartAndCountsIt() {
        Screens.signIn();
        // The shared cart is emptied first, so the item is at index 0 and the badge counts 1.
        ShopCart.getInstance().clearShopCart();
        Activity[] host = new Activity[1];
        Dialog dialog = open(host, "300001", R.id.bar_btn1);
        dialog.findViewById(R.id.add_cart_btn).performClick();
        Screens.settle();
        OrderInData line = ShopCart.getInstance().getShopCartContent().get(0);
        assertEquals("300001", line.itemId);
        assertEquals(1, line.buyAmount);
        // cart_number_tv is on the item page, not in the dialog, so host[0] is needed here.
        assertEquals("1", ((TextView) host[0].findViewById(R.id.cart_number_tv)).getText().toString());
    }

    @Test
    public void buyNowOpensSettleWithTheItem() {
        Screens.signIn();
        Activity[] host = new Activity[1];
        open(host, "300001", R.id.bar_btn2).findViewById(R.id.purchase_btn).performClick();
        Screens.settle();
        Intent next = shadowOf(host[0]).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.OrderSettleActivity", next.getComponent().getClassName());
        // The settle page gets a QueryData whose first shop is 100390443 and whose first item has
        // sku 400001.
        QueryData query = (QueryData) next.getSerializableExtra("CONFIRM_QUERY_DATA");
        assertEquals("100390443", query.shopList.get(0).shopId);
        assertEquals("400001", query.shopList.get(0).items.get(0).skuId);
    }

    @Test
    public void anItemOnOfferIsPricedAtTheOfferPrice() {
        String price = ((TextView) open(new Activity[1], "300003", R.id.bar_btn1).findViewById(R.id.price)).getText().toString();
        // Item 300003 is on offer, so the dialog price shows the offer price 9.90; opening it
        // needs no sign-in.
        assertTrue(price, price.contains("9.90"));
    }

    @Test
    public void refusedChecksAreShown() throws Exception {
        Activity[] host = new Activity[1];
        Dialog dialog = open(host, "300001", R.id.bar_btn1);
        dialog.findViewById(R.id.add_cart_btn).performClick();
        Screens.settle();
        // Without a session, the add is refused with the session-expired toast.
        assertEquals("Session过期，请重新登录", ShadowToast.getTextOfLatestToast());

        Screens.signIn();
        // The item record in the local server data is changed in place to status 2, which the buy
        // check then refuses.
        JSONObject item = LocalMtopServer.getInstance().data().find("items", "itemId", "300001");
        item.put("status", 2);
        try {
            dialog.findViewById(R.id.add_cart_btn).performClick();
            Screens.settle();
        } finally {
            // The record is shared by every test, so status goes back to 1 in finally even if the
            // click fails.
            item.put("status", 1);
        }
        // A refused check keeps the dialog open and shows the server's off-shelf message inside
        // it.
        assertTrue(dialog.isShowing());
        String shown = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("该商品已下架|"));
    }

    @Test
    public void aTenDigitAmountIsCutToTheStock() {
        Dialog dialog = open(new Activity[1], "300001", R.id.bar_btn1);
        EditText amount = (EditText) dialog.findViewById(R.id.etAmount);
        // 9999999999 is above Integer.MAX_VALUE (2147483647), so it cannot be held as an int.
        // After settling, the field and the AmountControlView both read 500, the stock the test
        // name refers to.
        amount.setText("9999999999");
        Screens.settle();
        assertEquals("500", amount.getText().toString());
        assertEquals(500, ((AmountControlView) dialog.findViewById(R.id.amount_control_view)).getAmount());
    }
}
