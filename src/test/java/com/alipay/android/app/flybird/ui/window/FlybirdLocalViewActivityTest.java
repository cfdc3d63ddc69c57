/*
 * Drives the local settings activity under Robolectric by pushing window frames onto a trade's
 * frame stack and checking the views the activity renders for each one. A trade is registered
 * first so that the activity, started with that biz id as its KEY_ID extra, can find it. Each show
 * call then adds a frame and drains the main looper so the activity's reaction has run before any
 * assertion. The test walks from the home page to the channel page, back again, and into the
 * password input, so the order of clicks and frame pushes matters.
 */
package com.alipay.android.app.flybird.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.util.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlybirdLocalViewActivityTest {

    /**
     * Builds a frame of window type 11 whose window data is the given JSON, pushes it onto the
     * frame stack of bizId's window manager, and idles the main looper so that work posted by the
     * push finishes before the caller inspects views.
     */
    private static void show(int bizId, String windowData) throws Exception {
        FlybirdWindowFrame frame = new FlybirdWindowFrame();
        frame.setWindowType(11);
        frame.setmWindowData(new JSONObject(windowData));
        FlyBirdTradeUiManager.getInstance().getWindowManager(bizId).getFrameStack().pushFrame(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsHomeShowsServerValuesAndOpensTheChannelOrderPage() throws Exception {
        int bizId = 1201;
        // The trade must exist before the activity is built, because the activity looks it up by
        // the biz id passed in the intent.
        TradeManager.getInstance().addTrade(new Trade(bizId, "biz_type=\"setting\""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlybirdLocalViewActivity.class)
                .putExtra(FlybirdIFormShower.KEY_ID, bizId);
        FlybirdLocalViewActivity activity = Robolectric.buildActivity(FlybirdLocalViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Home data example: nopwd_limit_default "200" is expected to render as "200元/笔", and
        // switch_jfb true as a checked box.
        show(bizId, "{\"name\":\"setting-home\",\"data\":{\"switch_nopwd\":true,\"nopwd_limit_default\":\"200\",\"switch_jfb\":true}}");
        TextView nopwd = (TextView) activity.findViewById(ResUtils.getId("nopwd_value_text"));
        assertEquals("200元/笔", nopwd.getText().toString());
        assertTrue(((CheckBox) activity.findViewById(ResUtils.getId("use_jfb_check"))).isChecked());

        // The click is expected to open the channel page, whose data comes in the next pushed
        // frame; the payments array of two entries becomes the adapter's two items, and index 1
        // holds the second entry.
        activity.findViewById(ResUtils.getId("channel_value_item")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show(bizId, "{\"name\":\"setting-channel\",\"data\":{\"payments\":[\"余额\",\"银行卡\"],\"switch_auto\":false}}");
        ListView channels = (ListView) activity.findViewById(ResUtils.getId("channel_list"));
        assertEquals(2, channels.getAdapter().getCount());
        assertEquals("银行卡", channels.getAdapter().getItem(1));

        // Back to home; after the 1 s tap guard (wall clock), the no-password row asks for the pay
        // password (no fingerprint here).
        activity.findViewById(ResUtils.getId("title_back_layout")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper does not advance the wall clock, so a real sleep of 1100 ms, just over
        // 1000, is what lets the next click through.
        Thread.sleep(1100);
        activity.findViewById(ResUtils.getId("nopwd_value_item")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The password prompt is detected by an EditText being the first child of
        // safe_input_container.
        ViewGroup input = (ViewGroup) activity.findViewById(ResUtils.getId("safe_input_container"));
        assertTrue(input.getChildAt(0) instanceof EditText);
    }
}
