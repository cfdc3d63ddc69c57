/*
 * Tests how template actions run in the payment window. startWindow sets up a paying trade and
 * registers a listener on subject 16 that records UI messages. It then opens the window and pushes
 * a frame whose body holds one button running the given action JSON, which button finds. One test
 * checks that setResult followed by exit fills the pay result, sends message 2007 and empties the
 * frame stack. Another checks that tel starts a dial intent while keeping the frame, and that a
 * copy event sent straight to the window manager fills the clipboard. The third parses actions
 * without any window.
 */
package com.alipay.android.app.flybird.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alipay.android.app.base.message.IMessageHandlerAdapter;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.model.PayResult;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlybirdEventHandlerTest {
    /**
     * Filled by the listener that startWindow registers; the last entry is the latest UI message.
     */
    private final List<MspMessage> uiMessages = new ArrayList<MspMessage>();

    /** A paying trade whose window shows a template with one button running the given action. */
    private FlyBirdWindowActivity startWindow(int bizId, String buttonAction) throws Exception {
        TradeManager.getInstance().addTrade(new Trade(bizId, "biz_type=\"pay\""));
        new LogicMessageHandlerAdapter().execute(new MspMessage(bizId, 11, 2001, "biz_type=\"pay\""));
        MsgSubject.getInstance().register(16, new IMessageHandlerAdapter() {
            @Override
            public void execute(MspMessage msg) {
                uiMessages.add(msg);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyBirdWindowActivity.class)
                .putExtra(FlybirdIFormShower.KEY_ID, bizId);
        FlyBirdWindowActivity activity = Robolectric.buildActivity(FlyBirdWindowActivity.class, intent).setup().get();
        JSONObject birdParams = new JSONObject();
        birdParams.put("tplId", "QUICKPAY@cashier-result");
        birdParams.put("tplVersion", "5.0");
        // buttonAction is spliced in unquoted, so it must be a JSON object literal.
        birdParams.put("data", "{\"title\":\"结果\",\"body\":[{\"button\":\"完成\",\"action\":" + buttonAction + "}]}");
        FlybirdWindowFrame frame = new FlybirdWindowFrame();
        frame.setmTpId("QUICKPAY@cashier-result");
        frame.setmTplString(birdParams.toString());
        frame.setmTemplateContentData(new JSONObject());
        FlyBirdTradeUiManager.getInstance().getWindowManager(bizId).getFrameStack().pushFrame(frame);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first Button in depth-first order, or null if the tree has none.
     */
    private static Button button(View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void templateButtonSetsTheResultAndLeavesTheCashier() throws Exception {
        int bizId = 1301;
        // Two actions joined by ';'. setResult takes the memo, the end code and a URL-encoded
        // result; 'r%3D1' decodes to the r=1 asserted below. exit follows it.
        FlyBirdWindowActivity activity = startWindow(bizId,
                "{\"name\":\"loc:setResult('用户取消','6001','r%3D1');loc:exit\"}");
        button(activity.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PayResult result = TradeManager.getInstance().getTradeByBizId(bizId).getPayResult();
        assertEquals("6001", result.getEndCode());
        assertEquals("用户取消", result.getMemo());
        assertEquals("r=1", result.getResult());
        // The last recorded UI message is the exit, whose what is 2007.
        MspMessage exit = uiMessages.get(uiMessages.size() - 1);
        assertEquals(2007, exit.mWhat);
        // A null peek means the frame stack was emptied by exit.
        assertNull(FlyBirdTradeUiManager.getInstance().getWindowManager(bizId).getFrameStack().peekFrame());
    }

    @Test
    public void telDialsAndStaysWhenAskedToAndCopyFillsTheClipboard() throws Exception {
        int bizId = 1302;
        // With '1' as its second argument, tel is expected both to dial and to leave the frame on
        // the stack.
        FlyBirdWindowActivity activity = startWindow(bizId, "{\"name\":\"loc:tel('4001234567','1')\"}");
        FlybirdWindowManager wm = FlyBirdTradeUiManager.getInstance().getWindowManager(bizId);
        button(activity.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        assertTrue(wm.getFrameStack().peekFrame() != null);

        FlybirdActionType copy = new FlybirdActionType();
        // The copied text is taken from params.text.
        copy.parseAction(new JSONObject("{\"name\":\"loc:copy\",\"params\":{\"text\":\"2024123100001\"}}"));
        // The event goes straight to the window manager; no button is involved.
        wm.onEvent(copy);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2024123100001", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void actionWithActKeepsItsPlainName() throws Exception {
        FlybirdActionType local = new FlybirdActionType();
        // An unknown local name parses to type None even when an act member is present.
        FlybirdActionType.EventType[] types = local.parseAction(new JSONObject("{\"name\":\"loc:unknown\",\"act\":{\"name\":\"x\"}}"));
        assertEquals(FlybirdActionType.Type.None, types[0].mType);
        FlybirdActionType submit = new FlybirdActionType();
        // An action object with a path name and act "1" parses to Submit.
        types = submit.parseAction(new JSONObject("{\"action\":{\"name\":\"/cashier/pay\",\"act\":\"1\"}}"));
        assertEquals(FlybirdActionType.Type.Submit, types[0].mType);
    }
}
