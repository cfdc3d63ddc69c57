/*
 * Tests of the order detail page's status bar. Each test logs in, signs the agreement and creates
 * its own order through the support helpers. It then opens the page with bar(), clicks a button by
 * its title with press(), and reads the stored order back. A third test draws a JKCurveChart into
 * a canvas that records text instead of drawing. That test checks that empty data replacing the
 * example leaves no label painted.
 */
package com.taobao.selvodor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ListView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.OrderDetailActivity;
import com.taobao.selvodor.activity.OrderTestSupport;
import com.taobao.selvodor.view.chart.JKCurveChart;
import com.taobao.selvodor.view.chart.LineChartItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Order actions on the detail page: cancel with a reason closes the order; extend receipt is allowed once. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusBarViewTest {

    /**
     * Builds and sets up the detail activity for orderId, idles so its load completes, and returns
     * the status bar from the layout. The order must already exist and the user must already be
     * logged in.
     */
    private static OrderStatusBarView bar(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        OrderTestSupport.idle();
        return (OrderStatusBarView) activity.findViewById(R.id.status_bar_view);
    }

    /**
     * Walks the bar's button row and clicks the first button whose text value equals title, then
     * idles. If no button matches, the test fails with the missing title.
     */
    private static void press(OrderStatusBarView bar, String title) {
        android.widget.LinearLayout buttons = (android.widget.LinearLayout) bar.findViewById(R.id.status_bar_linearLayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            OrderStatusTextView button = (OrderStatusTextView) buttons.getChildAt(i);
            if (title.equals(button.getTextValue())) {
                button.performClick();
                OrderTestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no button " + title);
    }

    @Test
    public void cancelWithAReasonClosesTheOrder() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        String orderId = OrderTestSupport.createOrder();
        OrderStatusBarView bar = bar(orderId);

        // The cancel button opens a reason list. The item click at position 2, id 2, picks the
        // third reason, which later appears in closeReason.
        press(bar, "取消订单");
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = (ListView) reasons.findViewById(R.id.reason_list);
        list.performItemClick(null, 2, 2);
        // Confirming the reason opens a second confirm dialog, which is the newest one. Confirming
        // that and idling completes the cancel.
        reasons.findViewById(R.id.selvodor_confirm_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selvodor_btn_confirm).performClick();
        OrderTestSupport.idle();

        JSONObject order = OrderTestSupport.stored(orderId);
        // A closed order is stored with orderStatus 6. Its closeReason is the fixed prefix
        // followed by the picked reason.
        assertEquals(6, order.getInt("orderStatus"));
        assertEquals("买家取消订单：批发商缺货", order.getString("closeReason"));
    }

    @Test
    public void extendReceiptOnlyOnce() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        String orderId = OrderTestSupport.createOrder();
        // The stored order is set to status 3 with delayReceive true before the page is built, so
        // the page loads with these values.
        OrderTestSupport.stored(orderId).put("orderStatus", 3).put("delayReceive", true);
        OrderStatusBarView bar = bar(orderId);

        press(bar, "延长收货");
        // One extension sets delayReceive to false, which is how the order allows only one.
        assertFalse(OrderTestSupport.stored(orderId).getBoolean("delayReceive"));
    }

    @Test
    public void curveChartShowsNoExampleValuesAfterEmptyData() {
        JKCurveChart chart = new JKCurveChart(RuntimeEnvironment.getApplication());
        // Only layout params of 480 by 300 are set; the chart is never measured.
        chart.setLayoutParams(new ViewGroup.LayoutParams(480, 300));
        // Example mode is turned on first. Then showData with an empty list has to clear it.
        chart.showExample();
        chart.showData(new ArrayList<LineChartItem>());
        final List<String> texts = new ArrayList<>();
        // The canvas subclass records every drawText call and draws nothing. An empty list
        // therefore means that no text at all was painted.
        chart.draw(new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        assertFalse(chart.isExample());
        assertEquals(new ArrayList<String>(), texts);
    }
}
