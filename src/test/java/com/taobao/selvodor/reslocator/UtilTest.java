/*
 * Tests of `Util` url routing. Each `open` call goes through `openSelvodor` and returns the intent
 * it started. Page urls map to their activities, with query parameters as typed extras. Unknown
 * pages fall back to `PortalActivity`, http urls go to `BrowserActivity`, and `_wx_tpl` urls go to
 * `SelvodorWeexActivity`. A `tel:` url turned into an intent by `getIntent` becomes an
 * `ACTION_VIEW` intent.
 */
package com.taobao.selvodor.reslocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Runs pending main-looper work before the host activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Passes false as the third argument to `openSelvodor` and returns the next intent started
     * from the host, or null if none was started.
     */
    private Intent open(String url) {
        Util.openSelvodor(activity, url, false);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageUrlOpensItsActivityWithTypedExtras() {
        Intent intent = open("alihealthb2b://page.alihealthb2b/medicineDetail?itemId=42&spm=a.b");
        assertEquals("com.taobao.selvodor.activity.MedicineDetailActivity", intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("itemId"));
        assertEquals("a.b", intent.getStringExtra("spm"));

        intent = open("alihealthb2b://page.alihealthb2b/storeDetail?shopId=100390443");
        assertEquals("com.taobao.selvodor.activity.MedicineStoreActivity", intent.getComponent().getClassName());
        // The store page receives `shopId` under the key `BUNDLE_KEY_SHOP_ID`, not under its query
        // name.
        assertEquals("100390443", intent.getStringExtra("BUNDLE_KEY_SHOP_ID"));

        intent = open("alihealthb2b://page.alihealthb2b/orderDetail?orderId=7&fromPush=true");
        assertEquals("com.taobao.selvodor.activity.OrderDetailActivity", intent.getComponent().getClassName());
        // The query text "true" arrives as a boolean extra, not a string.
        assertTrue(intent.getBooleanExtra("fromPush", false));
    }

    @Test
    public void otherUrlsFallBackAsTheRouterDoes() {
        Intent intent = open("alihealthb2b://page.alihealthb2b/noSuchPage");
        assertEquals("com.taobao.selvodor.activity.PortalActivity", intent.getComponent().getClassName());
        // A page name with no route still opens the portal and carries a notify text under
        // `DEFAULT_RES_LOCATE_NOTIFY`.
        assertNotNull(intent.getStringExtra(Util.DEFAULT_RES_LOCATE_NOTIFY));

        intent = open("https://h5.example/page.html");
        assertEquals("com.taobao.selvodor.webview.BrowserActivity", intent.getComponent().getClassName());
        assertEquals("https://h5.example/page.html", intent.getStringExtra("BROWSER_INIT_URL"));

        // A page url whose query has `_wx_tpl` is routed to the Weex activity rather than by its
        // page name.
        intent = open("alihealthb2b://page.alihealthb2b/bsTrend?_wx_tpl=http://w.example/a.js");
        assertEquals("com.taobao.selvodor.SelvodorWeexActivity", intent.getComponent().getClassName());

        // `getIntent` only builds the intent, so nothing is taken from the started queue here.
        intent = Util.getIntent(activity, "tel:10086", false);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
    }
}
