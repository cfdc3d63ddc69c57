/*
 * Opens the settle page for 10 packs of item 300001 and finds the invoice row in its list adapter.
 * It clicks that row to start the invoice page, then builds the invoice page from the started
 * intent. The invoice page must show the buyer's invoice title and bank account number, with the
 * address section visible.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.OrderSettleInvoiceItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Invoice: the settle page's invoice row opens the buyer's invoice, shown field by field. */
@RunWith(RobolectricTestRunner.class)
public class OrderInvoiceInfoActivityTest {

    @Test
    public void settleInvoiceRowOpensTheInvoice() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        // The settle page reads its lines from the "CONFIRM_QUERY_DATA" extra.
        // OrderTestSupport.query turns each (item, sku, amount) triple into one selected line of
        // the seeded shop.
        Intent intent = new Intent().putExtra("CONFIRM_QUERY_DATA", OrderTestSupport.query("300001", "400001", 10));
        OrderSettleActivity settle = Robolectric.buildActivity(OrderSettleActivity.class, intent).setup().get();
        // Lets the settle answer arrive so the adapter holds the priced rows, including the
        // invoice row.
        OrderTestSupport.idle();
        ListAdapter adapter = settle.getAdapter();
        // The adapter mixes several row types. Only rows whose item is an
        // OrderSettleInvoiceItemBean have the invoice view, so the type is checked before the
        // click.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof OrderSettleInvoiceItemBean) {
                // A row built with no recycled view and no parent still gets the adapter's click
                // listener. That is enough to fire the click without the list laying the row out.
                adapter.getView(i, null, null).findViewById(R.id.settle_invoice_view).performClick();
            }
        }
        Intent next = shadowOf(settle).getNextStartedActivity();
        assertEquals(OrderInvoiceInfoActivity.class.getName(), next.getComponent().getClassName());

        // The invoice page is built from the settle page's intent, so whatever it shows came from
        // that intent.
        OrderInvoiceInfoActivity invoice = Robolectric.buildActivity(OrderInvoiceInfoActivity.class, next).setup().get();
        assertEquals("杭州康宁大药房有限公司", ((TextView) invoice.findViewById(R.id.invoice_title_tv)).getText().toString());
        assertEquals("1202000000000000001", ((TextView) invoice.findViewById(R.id.invoice_bank_sn_tv)).getText().toString());
        // The address section must be visible for this buyer's invoice.
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.invoice_address_view).getVisibility());
    }
}
