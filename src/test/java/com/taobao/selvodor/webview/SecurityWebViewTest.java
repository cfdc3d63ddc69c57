/*
 * Tests of the pay classes in this package, each run on a bare Robolectric Activity after app
 * startup. CommonSimplePay is built from a pay URL and asked to intercept it, and the test then
 * reads the intent it started. A pay-failed broadcast must then produce a toast.
 * CommonSecurityWebView with an AlipayUrlFilter reports to a Handler on the main looper. That
 * Handler's callback records each message's what, so the list shows which notices the host got and
 * in what order.
 */
package com.taobao.selvodor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pay pages: the simple-pay URL starts the pay app or the wap cashier; the security web view's filter reports to its host. */
@RunWith(RobolectricTestRunner.class)
public class SecurityWebViewTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        H5Pages.started();
        app = RuntimeEnvironment.getApplication();
        // A plain activity serves as the context that starts the pay intents.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void simplePayStartsThePayAppOrTheWapCashier() {
        // simplepay=1 selects the pay app. The URL-decoded signStr, "partner=1", becomes the
        // order_info extra.
        CommonSimplePay pay = new CommonSimplePay(activity, "http://d.m.taobao.com/goAlipay.htm?simplepay=1&signStr=partner%3D1"
                + "&backURL=https%3A%2F%2Fh5.m.taobao.com%2Fdone.html");
        assertTrue(pay.isAlipay());
        assertTrue(pay.shouldInterceptPay());
        // The intent for the pay app is an action limited to this app's own package.
        Intent payApp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alipay.mobilepay.android", payApp.getAction());
        assertEquals(app.getPackageName(), payApp.getPackage());
        assertEquals("partner=1", payApp.getStringExtra("order_info"));

        // the pay app answers unpaid
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.alipay.android.app.pay.ACTION_PAY_FAILED"));
        // Idling delivers the failure broadcast, and the receiver answers with a toast.
        H5Pages.idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Without simplepay, the decoded alipayURL opens in the wap cashier activity instead.
        assertTrue(new CommonSimplePay(activity, "http://d.m.taobao.com/goAlipay.htm?alipayURL=https%3A%2F%2Fmaliprod.alipay.com%2Fw%2Fa.do").shouldInterceptPay());
        Intent wap = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.mobile.dipei.AlipayActivity", wap.getComponent().getClassName());
        assertEquals("https://maliprod.alipay.com/w/a.do", wap.getStringExtra("alipay_url"));
    }

    @Test
    public void alipayFilterTellsTheHostAboutMyTaobaoOrderDetailAndAnEmptyHistory() {
        final List<Integer> told = new ArrayList<Integer>();
        // The callback records msg.what and returns add's result, true, which marks each message
        // as handled.
        Handler host = new Handler(Looper.getMainLooper(), msg -> told.add(msg.what));
        CommonSecurityWebView web = new CommonSecurityWebView(activity);
        web.setFilter(new AlipayUrlFilter(host, app));
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The my-page URL and the order detail URL are both taken over. A later back on an empty
        // history adds one more notice.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://my.m.taobao.com/mytaobao.htm?from=pay"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.m.taobao.com/trade/order/order_detail.htm?id=1"));
        web.back();
        H5Pages.idle();
        // Idling delivers the messages in the order they were sent: 1103, 1104, then 1102 for
        // back.
        assertEquals("[1103, 1104, 1102]", told.toString());
    }

    @Test
    public void aPayPageLinkToAnAppThatIsNotInstalledLeavesThePageOpen() {
        final List<Integer> told = new ArrayList<Integer>();
        Handler host = new Handler(Looper.getMainLooper(), msg -> told.add(msg.what));
        CommonSecurityWebView web = new CommonSecurityWebView(activity);
        web.setFilter(new AlipayUrlFilter(host, app));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // as on a device: starting an activity that nothing installed handles throws
        shadowOf(app).checkActivities(true);

        // the page links to the Alipay app, which this phone does not have (-400: app protocol)
        client.onReceivedError(web, -400, "unsupported scheme", "alipays://platformapi/startapp?appId=20000067");
        // Idling delivers what the error handler sent, and 401 must be among the messages.
        H5Pages.idle();
        // The message of the assertion lists every what received.
        assertTrue(told.toString(), told.contains(401));
    }
}
