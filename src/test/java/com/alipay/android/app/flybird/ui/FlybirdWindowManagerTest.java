/*
 * Checks the payment window under Robolectric. Each test registers a trade under its own biz id
 * and sends message 2001 through the logic adapter so the trade has request state. It then opens
 * the window activity for that id through the KEY_ID extra. Frames pushed on the window manager's
 * stack are rendered once the main looper idles. The tests expect the title and the filled-in body
 * text, an error dialog for a template that cannot be had, and a recreated activity that does not
 * finish.
 */
package com.alipay.android.app.flybird.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.window.FlyBirdWindowActivity;
import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.logic.LogicMessageHandlerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlybirdWindowManagerTest {

    /**
     * Collects the text of each TextView in the tree, depth first, each followed by a newline.
     * Buttons are TextViews, so their labels are included; other leaf views add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void templateFrameIsRenderedInTheWindowWithTitleAndData() throws Exception {
        // Each test uses its own biz id, keeping its trade apart from the others in the shared
        // TradeManager.
        int bizId = 1101;
        TradeManager.getInstance().addTrade(new Trade(bizId, "biz_type=\"pay\""));
        // The trade's first request makes its request state, as when a payment starts.
        new LogicMessageHandlerAdapter().execute(new MspMessage(bizId, 11, 2001, "biz_type=\"pay\""));
        FlybirdWindowManager wm = FlyBirdTradeUiManager.getInstance().getWindowManager(bizId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyBirdWindowActivity.class)
                .putExtra(FlybirdIFormShower.KEY_ID, bizId);
        FlyBirdWindowActivity activity = Robolectric.buildActivity(FlyBirdWindowActivity.class, intent).setup().get();

        JSONObject tpl = new JSONObject();
        tpl.put("title", "确认付款");
        // The body holds an {{amount}} placeholder. The content data below sets amount to 12.50,
        // so the expected text reads "金额 12.50 元".
        tpl.put("body", new com.alipay.android.app.json.JSONArray("[{\"text\":\"金额 {{amount}} 元\"}]"));
        JSONObject birdParams = new JSONObject();
        birdParams.put("tplId", "QUICKPAY@cashier-pay");
        birdParams.put("tplVersion", "5.0");
        birdParams.put("publishVersion", "1");
        birdParams.put("time", "1");
        birdParams.put("data", tpl.toString());
        FlybirdWindowFrame frame = new FlybirdWindowFrame();
        frame.setmTpId("QUICKPAY@cashier-pay");
        frame.setmTplString(birdParams.toString());
        frame.setmTemplateContentData(new JSONObject("{\"amount\":\"12.50\"}"));
        wm.getFrameStack().pushFrame(frame);
        // Pushing the frame only queues the render on the main thread; idling runs it before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        String shown = texts(activity.getWindow().getDecorView());
        // Passing the collected text as the message shows what was rendered if the check fails.
        assertTrue(shown, shown.contains("确认付款"));
        assertTrue(shown, shown.contains("金额 12.50 元"));
    }

    @Test
    public void frameWhoseTemplateCannotBeHadShowsTheAppErrorWithCode6() throws Exception {
        int bizId = 1102;
        TradeManager.getInstance().addTrade(new Trade(bizId, "biz_type=\"pay\""));
        new LogicMessageHandlerAdapter().execute(new MspMessage(bizId, 11, 2001, "biz_type=\"pay\""));
        FlybirdWindowManager wm = FlyBirdTradeUiManager.getInstance().getWindowManager(bizId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyBirdWindowActivity.class)
                .putExtra(FlybirdIFormShower.KEY_ID, bizId);
        Robolectric.buildActivity(FlyBirdWindowActivity.class, intent).setup();

        FlybirdWindowFrame frame = new FlybirdWindowFrame();
        frame.setmTpId("QUICKPAY@missing");
        // There is no data field, and publish version 9 is for an id never stored, so the template
        // can come from neither the params nor storage. The expected message ends with code 6.
        frame.setmTplString("{\"tplId\":\"QUICKPAY@missing\",\"tplVersion\":\"5.0\",\"publishVersion\":\"9\"}");
        frame.setmTemplateContentData(new JSONObject());
        wm.getFrameStack().pushFrame(frame);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统繁忙，请稍后再试(6)", shadowOf(dialog).getMessage().toString());
        // The dialog's single confirm button sits in the negative slot.
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void windowRecreatedByTheSystemStaysOnItsTrade() throws Exception {
        int bizId = 1103;
        TradeManager.getInstance().addTrade(new Trade(bizId, "biz_type=\"pay\""));
        new LogicMessageHandlerAdapter().execute(new MspMessage(bizId, 11, 2001, "biz_type=\"pay\""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyBirdWindowActivity.class)
                .putExtra(FlybirdIFormShower.KEY_ID, bizId);
        ActivityController<FlyBirdWindowActivity> controller =
                Robolectric.buildActivity(FlyBirdWindowActivity.class, intent).setup();

        // As after a rotation: the new instance gets the saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Not finishing shows that the new instance found its trade again from the saved state.
        assertFalse(controller.get().isFinishing());
    }
}
