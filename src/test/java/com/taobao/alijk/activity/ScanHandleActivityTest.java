/*
 * Checks the screen that handles a scan result: it is started with the code, its type and an
 * optional shop id. It asks the server what the code is, then opens the matching page and
 * finishes. scanned builds it and idles the main looper, so the server answer and the navigation
 * happen before the test reads the started intent. The tests cover a product code in a shop, a
 * medicine code, QR codes and a code the server does not know.
 */
package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scan result: the server tells what the scanned code is, and its page opens. */
@RunWith(RobolectricTestRunner.class)
public class ScanHandleActivityTest {

    /** The scan screen's hand-over: code, its type and the shop scanned in. */
    private static Activity scanned(String code, int type, String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanHandleActivity.class)
                .putExtra("url", code).putExtra("type", type).putExtra("shopId", shopId);
        Activity activity = Robolectric.buildActivity(ScanHandleActivity.class, intent).setup().get();
        // Without idling the main looper the server answer is not yet handled, so there would be
        // no next activity or toast to read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void productCodeOpensTheShopsItem() {
        Activity activity = scanned("6900000000014", 1, "100390443");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.MedicineDetailActivity", next.getComponent().getClassName());
        assertEquals("300001", next.getStringExtra("itemId"));
        // Besides opening the item, the screen sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void medicineCodeOpensItsDrugPage() {
        Activity activity = scanned("81000030000000000001", 2, null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.webview.BrowserActivity", next.getComponent().getClassName());
        // Only the start of the URL is fixed, up to spuId=500003&; further query text may follow.
        // targetClass names the screen passed on to the browser page.
        assertTrue(next.getStringExtra("BROWSER_INIT_URL").startsWith("https://h5.online.example/drug/search.html?spuId=500003&"));
        assertEquals("com.taobao.selvodor.activity.MedicineSearchResultActivity", next.getStringExtra("targetClass"));
    }

    @Test
    public void qrCodesThatAreNotTheAppsLinkReachTheirRoute() {
        // A QR code carrying a store link goes to the store screen with the shopId taken from its
        // query.
        Activity shop = scanned("https://m.briretec/store?shopId=100390443", 3, null);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.MedicineStoreActivity", next.getComponent().getClassName());
        assertEquals("100390443", next.getStringExtra("BUNDLE_KEY_SHOP_ID"));

        // For a QR code the app does not recognise, the test only checks that the screen finishes.
        assertTrue(scanned("hello-unknown-42", 3, null).isFinishing());
    }

    @Test
    public void unknownCodeShowsTheServerMessageAndCloses() {
        Activity activity = scanned("6911111111110", 1, "100390443");
        // For a product code the server does not find, the server's message is shown as a toast
        // and the screen closes.
        assertEquals("未找到该商品", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
