/*
 * Opens a browser screen after startup and calls the getTimestamp action twice. The first call
 * leaves TimeStampManager in its loaded state. The second is answered with a server time that
 * falls between the test's start and one minute later.
 */
package com.taobao.selvodor.webview.jsbridge.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.selvodor.webview.H5Pages;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page asks the server time: the container's adapter answers it, having fetched mtop.common.getTimestamp. */
@RunWith(RobolectricTestRunner.class)
public class TimeStampManagerTest {

    @Test
    public void pageGetsTheServerTime() throws Exception {
        H5Pages.started();
        WVUCWebView web = H5Pages.web(H5Pages.open(BrowserActivity.class, H5Pages.page(BrowserActivity.class)));
        // The lower bound is read before either call, so any time the server returns during the
        // test is at or after it.
        long before = System.currentTimeMillis();

        // The first answer is not checked; only the state it leaves behind is.
        H5Pages.call(web, "WVServer", "getTimestamp", "{}");
        assertEquals(TimeStampManager.TIME_FLAG_LOADED, TimeStampManager.instance().getTimeStampState());
        String answer = H5Pages.call(web, "WVServer", "getTimestamp", "{}");
        // t arrives as a string inside the JSON after the "onSuccess " prefix and is parsed to a
        // long.
        long t = Long.parseLong(new JSONObject(answer.substring(10)).getString("t"));
        assertTrue(answer, answer.startsWith("onSuccess") && t >= before && t < before + 60000);
    }
}
