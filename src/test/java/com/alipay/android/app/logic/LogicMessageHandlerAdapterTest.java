/*
 * Exercises LogicMessageHandlerAdapter as the handler for a trade's messages and captures what it
 * sends on to other subjects. Each test starts a trade, registers one capturing handler on
 * subjects 12, 16 and 11, and feeds the adapter a start message. The adapter's outgoing messages
 * land in the shared sent list, where last picks the newest message of a given type. Response
 * messages with different what codes and payloads are then fed back, and the test checks what the
 * adapter stores in the trade's logic data and in the global config, and what it forwards.
 */
package com.alipay.android.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.android.app.base.message.IMessageHandlerAdapter;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.trans.ResData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogicMessageHandlerAdapterTest {
    /**
     * Holds every message the capturing handler receives, in arrival order, across all three
     * subjects; JUnit creates a new instance per test, so each test starts with an empty list.
     */
    private final List<MspMessage> sent = new ArrayList<MspMessage>();
    private final LogicMessageHandlerAdapter adapter = new LogicMessageHandlerAdapter();

    /**
     * The handlers are registered before the start message so that the request the adapter emits
     * in reply is captured; the mspParam value route-a is what later comes back from
     * getLdcHeaders.
     */
    private void startTrade(int bizId) throws Exception {
        TradeManager.getInstance().addTrade(new Trade(bizId, "biz_type=\"pay\"&mspParam=\"route-a\""));
        IMessageHandlerAdapter capture = new IMessageHandlerAdapter() {
            @Override
            public void execute(MspMessage msg) {
                sent.add(msg);
            }
        };
        MsgSubject.getInstance().register(12, capture);
        MsgSubject.getInstance().register(16, capture);
        MsgSubject.getInstance().register(11, capture);
        adapter.execute(new MspMessage(bizId, 11, 2001, "biz_type=\"pay\"&mspParam=\"route-a\""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans from the end, so when two messages share a type the later one wins; returns null when
     * none match.
     */
    private MspMessage last(int type) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).mType == type) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void firstRequestIsSentAndItsResponseReachesTheWindowWithTheSession() throws Exception {
        startTrade(1601);
        MspMessage request = last(12);
        assertEquals(1028, request.mWhat);
        assertEquals("route-a", TradeLogicManager.getInstance().getLogicData(1601).getLdcHeaders());

        Map<String, String> response = new HashMap<String, String>();
        response.put("code", "0");
        response.put("session", "s-1");
        response.put("trade_no", "T20240001");
        response.put("tpl", "QUICKPAY@cashier-pay");
        // A map response with code 0 is expected to go to subject 16 as what 2009 carrying the
        // same map, and its session and trade_no are expected to be saved into the trade's logic
        // data.
        adapter.execute(new MspMessage(1601, 11, 1029, new ResData(response)));
        shadowOf(Looper.getMainLooper()).idle();

        MspMessage ui = last(16);
        assertEquals(2009, ui.mWhat);
        assertEquals("QUICKPAY@cashier-pay", ((Map<?, ?>) ui.mObj).get("tpl"));
        TradeLogicData logic = TradeLogicManager.getInstance().getLogicData(1601);
        assertEquals("s-1", logic.getSessionId());
        assertEquals("T20240001", logic.getmTradeNo());

        // A byte response goes through the envelope decorators: its session is kept and its data shown.
        byte[] body = "{\"session\":\"s-2\",\"data\":\"{\\\"tplId\\\":\\\"QUICKPAY@result\\\"}\"}".getBytes("UTF-8");
        // The data field in the body is itself a JSON string, so the forwarded object is that
        // unescaped text rather than a parsed object.
        adapter.execute(new MspMessage(1601, 11, 2004, new ResData(null, body, new HashMap<String, String>())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2005, last(16).mWhat);
        assertEquals("{\"tplId\":\"QUICKPAY@result\"}", last(16).mObj);
        assertEquals("s-2", logic.getSessionId());
    }

    @Test
    public void changedServerKeyIsStoredAndTheRequestRetriedButAMissingKeyIsAnError() throws Exception {
        startTrade(1602);
        Map<String, String> response = new HashMap<String, String>();
        response.put("code", "1000");
        response.put("pkey", "KEY-2");
        // Code 1000 together with a pkey is expected to replace the RSA public key in the global
        // config and to resend on subject 11 as what 1002.
        adapter.execute(new MspMessage(1602, 11, 1029, new ResData(response)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KEY-2", GlobalContext.getInstance().getConfig().getRsaPublicKey());
        assertEquals(1002, last(11).mWhat);

        response.remove("pkey");
        // The same code without pkey must throw an AppErrorException whose message contains 202;
        // fail() catches the case where nothing is thrown.
        try {
            adapter.execute(new MspMessage(1602, 11, 1029, new ResData(response)));
            fail();
        } catch (AppErrorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("202"));
        }
    }

    @Test
    public void changedServerKeyOnTheOlderResponsePathRetriesWithoutAnError() throws Exception {
        startTrade(1603);
        Map<String, String> response = new HashMap<String, String>();
        response.put("code", "1000");
        response.put("params", "{\"pkey\":\"KEY-3\"}");
        // On what 1013 the new key sits inside the params field as JSON instead of as a top-level
        // pkey, and the retry is the same 1002 resend.
        adapter.execute(new MspMessage(1603, 11, 1013, new ResData(response)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KEY-3", GlobalContext.getInstance().getConfig().getRsaPublicKey());
        assertEquals(1002, last(11).mWhat);
    }
}
