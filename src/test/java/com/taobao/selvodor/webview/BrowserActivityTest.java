/*
 * Robolectric tests of the browser screens. Each test opens a screen through H5Pages after startup
 * and drives the web view's shadow directly: its chrome client, its web view client, and the back
 * and refresh paths. Results are checked through the shadow's counters and through
 * getNextStartedActivity, which returns each started intent once. A shouldOverrideUrlLoading
 * result of false means the page loads the URL itself, and true means the screen took it over.
 * OldBrowserActivity gets its URL under a key read from a string resource instead of the extra
 * that H5Pages.page sets.
 */
package com.taobao.selvodor.webview;

import static com.taobao.selvodor.webview.H5Pages.PAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.briretec.bbclient.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The H5 screens: the page, its title, back and refresh; navigation through the white list and the URL filters. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Each test needs startup finished before a screen is opened.
     */
    @Before
    public void setUp() {
        H5Pages.started();
    }

    @Test
    public void loadsThePageShowsItsTitleAndHandlesBackAndRefresh() {
        // The preTitle extra is shown as the title before the page reports a title of its own.
        BrowserActivity activity = H5Pages.open(BrowserActivity.class, H5Pages.page(BrowserActivity.class).putExtra("preTitle", "用药须知"));
        WVUCWebView web = H5Pages.web(activity);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(H5Pages.shows(activity, "用药须知"));

        // Calling onReceivedTitle on the chrome client, as the page would, replaces the preset
        // title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "H5页面");
        assertTrue(H5Pages.shows(activity, "H5页面"));

        // The refresh button reloads the web view exactly once.
        activity.findViewById(R.id.refresh_button).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // When the web view has history, back goes back in the web view and keeps the screen open.
        // Once history is gone, back finishes the screen.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigationPassesTheWhiteListAndTheUrlFilters() {
        BrowserActivity activity = H5Pages.open(BrowserActivity.class, H5Pages.page(BrowserActivity.class));
        WVUCWebView web = H5Pages.web(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // a white-listed host loads in the page; an outside one is stopped and the user asked
        assertFalse(client.shouldOverrideUrlLoading(web, "https://h5.m.taobao.com/act/list.html"));
        // A host that only begins with a listed domain but ends in another is not on the list. It
        // is stopped, and the dialog asking the user is shown.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://taobao.com.evil.test/x.html"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the app's own pages open natively, the phone and the cart go to their screens
        assertTrue(client.shouldOverrideUrlLoading(web, "alihealthb2b://page.alihealthb2b/orderDetail?orderId=7"));
        // The app's own scheme with the orderDetail path starts OrderDetailActivity natively.
        assertEquals("com.taobao.selvodor.activity.OrderDetailActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A tel: link is handed out as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:057188888888"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // A cart page on a listed host is still taken over, and ShopCarActivity opens instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.m.taobao.com/cart/index.htm"));
        assertEquals("com.taobao.selvodor.activity.ShopCarActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogPageFiltersApkLinksAndClosesOnBack() {
        BrowserDialogActivity activity = H5Pages.open(BrowserDialogActivity.class, H5Pages.page(BrowserDialogActivity.class));
        WVUCWebView web = H5Pages.web(activity);

        // A link ending in .apk is taken over. After idling, it is handed out as ACTION_VIEW
        // carrying the same URL as data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.m.taobao.com/app/b2b.apk"));
        H5Pages.idle();
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://h5.m.taobao.com/app/b2b.apk", out.getDataString());

        // The back key, passed straight to onKeyDown, finishes the dialog screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogPageShowsItsTitleAndClosesFromItsCloseButton() {
        // The myBrowserTitle extra sets the dialog screen's title.
        BrowserDialogActivity activity = H5Pages.open(BrowserDialogActivity.class, H5Pages.page(BrowserDialogActivity.class).putExtra("myBrowserTitle", "活动说明"));
        assertTrue(H5Pages.shows(activity, "活动说明"));
        assertNotNull(H5Pages.web(activity));

        // The close button finishes the dialog screen.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldBrowserLoadsTheUrlNamedByTheStringResourceAndClosesWhenItCannotGoBack() throws Exception {
        // The extra's key is the text of the browser_init_url string resource, read from resources
        // at run time.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OldBrowserActivity.class)
                .putExtra(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.browser_init_url), PAGE);
        OldBrowserActivity activity = H5Pages.open(OldBrowserActivity.class, intent);
        // This screen's web view is a BrowserHybridWebView with its own id, not R.id.webview.
        BrowserHybridWebView web = (BrowserHybridWebView) activity.findViewById(R.id.BrowserWebView);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // The bridge also answers on this older web view.
        assertTrue(H5Pages.call(web, "TBBase", "getNetworkStatus", "{}").startsWith("onSuccess {\"network\""));

        // No history was set, so after idling, back finishes the screen.
        activity.onBackPressed();
        H5Pages.idle();
        assertTrue(activity.isFinishing());
    }
}
