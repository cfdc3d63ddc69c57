/*
 * Each test calls a bridge plugin through H5Pages.call on the web view of the BrowserActivity
 * opened in setUp. It checks the reply along with side effects: started intents, finishing, shadow
 * counters and evaluated JavaScript. Replies read "onSuccess <json>" or "onFailure <text>", so
 * JSON is parsed from substring(10), after the "onSuccess " prefix. The tests that run AsyncTasks
 * first make their executor run tasks inline, so work has finished by the time call returns.
 */
package com.taobao.selvodor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.taobao.login4android.Login;
import com.taobao.tao.diagnose.DiagnoseHelper;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app's JS bridge plugins, each called by the page of the H5 screen as registered at startup, each answering it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPluginsTest {
    /**
     * The screen opened in setUp with targetClass set. All tests use it except the one that opens
     * its own plain screen.
     */
    private BrowserActivity activity;
    private WVUCWebView web;

    @Before
    public void setUp() {
        H5Pages.started();
        // targetClass names the screen that gotoBuyMedicine starts. Without it, that action fails.
        activity = H5Pages.open(BrowserActivity.class, H5Pages.page(BrowserActivity.class).putExtra("targetClass", "com.taobao.selvodor.activity.MedicineSearchResultActivity"));
        web = H5Pages.web(activity);
    }

    @Test
    public void pageActionsSetTheTitleOpenWindowsAndGoBack() throws Exception {
        // setTitle with a title answers HY_SUCCESS and shows the title. An empty params object
        // fails with a message.
        assertEquals("onSuccess {\"ret\":\"HY_SUCCESS\"}", H5Pages.call(web, "SelvodorPage", "setTitle", "{\"title\":\"我的订单\"}"));
        assertTrue(H5Pages.shows(activity, "我的订单"));
        assertEquals("onFailure title cannot be null", H5Pages.call(web, "SelvodorPage", "setTitle", "{}"));

        // A params string that is not JSON fails with this message.
        assertEquals("onFailure param is not valid json", H5Pages.call(web, "WVNative", "openWindow", "url"));
        // With popBeforeOpen true, the call starts the detail page with orderId 9 and also
        // finishes the browser screen.
        H5Pages.call(web, "Base", "openWindow", "{\"url\":\"alihealthb2b://page.alihealthb2b/orderDetail?orderId=9\",\"popBeforeOpen\":true}");
        assertEquals("9", shadowOf(activity).getNextStartedActivity().getStringExtra("orderId"));
        assertTrue(activity.isFinishing());

        shadowOf(web).setCanGoBack(true);
        // goBack goes back exactly once when the web view has history.
        H5Pages.call(web, "TMWebViewUtilPlugin", "goBack", "{}");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // A plugin name that is not registered is answered with HY_NO_HANDLER.
        assertTrue(H5Pages.call(web, "NoSuchPlugin", "x", "{}").contains("HY_NO_HANDLER"));
    }

    @Test
    public void dataActionsAnswerFromTheDeviceTheServerAndTheUser() throws Exception {
        assertTrue(H5Pages.call(web, "TBBase", "getNetworkStatus", "{}").startsWith("onSuccess {\"network\":"));

        // The account prefs hold user id 2001, and Login.login followed by an idle sets the
        // logged-in state that the register plugin reads.
        RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "药店甲").putString("userId", "2001").commit();
        Login.login(true);
        H5Pages.idle();
        String answer = H5Pages.call(web, "SelvodorReg", "login", "{\"url\":\"https://h5.m.taobao.com/reg.html\"}");
        // The answered url is the given one with a trustToken that begins with the user id and a
        // dash.
        assertTrue(answer, new JSONObject(answer.substring(10)).getString("url").startsWith("https://h5.m.taobao.com/reg.html?trustToken=2001-"));

        // The send action is answered by the local server, and data.t must be a positive
        // timestamp.
        answer = H5Pages.call(web, "MtopWVPlugin", "send", "{\"api\":\"mtop.common.getTimestamp\",\"v\":\"*\"}");
        assertTrue(answer, new JSONObject(answer.substring(10)).getJSONObject("data").getLong("t") > 0);

        // AsyncTasks run inline, so the diagnose has already started when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals("onSuccess {\"ret\":\"HY_SUCCESS\"}", H5Pages.call(web, "DiagnoseBridge", "startDiagnose", "{\"feedbackId\":7,\"feedbackContent\":\"白屏\"}"));
        // In the last diagnose start, element 1 is the feedback content.
        assertEquals("白屏", DiagnoseHelper.started.get(DiagnoseHelper.started.size() - 1)[1]);
    }

    @Test
    public void prepareUploadTakesTheScreenshotButNotOtherAppFiles() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The screenshot sits at a fixed path under the external cache dir. The file in the app's
        // files dir is the one that must be refused.
        File shot = new File(activity.getExternalCacheDir(), "feedbak/TmallScreenShots/TMFeedbackScreenshot.png");
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        File notes = new File(activity.getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), new byte[]{4, 5, 6});
        // JSONObject.quote escapes the path as a JSON string.
        assertTrue(H5Pages.call(web, "DiagnoseBridge", "prepareUpload", "{\"localPath\":" + JSONObject.quote(shot.getPath()) + "}").startsWith("onSuccess"));
        assertTrue(H5Pages.call(web, "DiagnoseBridge", "prepareUpload", "{\"localPath\":" + JSONObject.quote(notes.getPath()) + "}").startsWith("onFailure"));
    }

    @Test
    public void supervisionCodeOpensTheTargetPageWithTheDrugName() throws Exception {
        // gotoBuyMedicine starts targetClass with the name as keyword and finishes the browser
        // screen.
        assertEquals("onSuccess {\"ret\":\"HY_SUCCESS\"}", H5Pages.call(web, "SelvodorCode", "gotoBuyMedicine", "{\"name\":\"阿莫西林\"}"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.MedicineSearchResultActivity", next.getComponent().getClassName());
        assertEquals("阿莫西林", next.getStringExtra("keyword"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void supervisionCodeWithoutATargetPageAnswersFailure() throws Exception {
        // This screen has no targetClass, so the same call answers HY_FAILED.
        BrowserActivity plain = H5Pages.open(BrowserActivity.class, H5Pages.page(BrowserActivity.class));
        assertEquals("onFailure {\"ret\":\"HY_FAILED\"}", H5Pages.call(H5Pages.web(plain), "SelvodorCode", "gotoBuyMedicine", "{\"name\":\"阿莫西林\"}"));
    }

    @Test
    public void loginAnswersItsOwnCallWhenAnotherCallComesBeforeTheUrl() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "药店甲").putString("userId", "2001").commit();
        Login.login(true);
        H5Pages.idle();
        // The bridge is called directly with callback ids 1 and 2, so both calls are made before
        // the idle. The last evaluated script must still be login's success for id 1, carrying the
        // token.
        WVJsBridge bridge = (WVJsBridge) shadowOf(web).getJavascriptInterface(WVJsBridge.NAME);
        bridge.call("SelvodorReg", "login", "{\"url\":\"https://h5.m.taobao.com/reg.html\"}", "1");
        bridge.call("SelvodorReg", "isJSProcessBack", "{\"isJSProcessBack\":0}", "2");
        H5Pages.idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("onSuccess(\"1\"") && js.contains("trustToken=2001-"));
    }

    @Test
    public void getLocationAnswersOnceWithoutANoHandlerFailure() throws Exception {
        // The check is that a handler answers getLocation, so no HY_NO_HANDLER appears.
        String answer = H5Pages.call(web, "SelvodorReg", "getLocation", "{}");
        assertFalse(answer, answer.contains("HY_NO_HANDLER"));
    }

    @Test
    public void payPageIsTakenOverByThePayPlugin() {
        // A cashier pay URL is taken over. After idling, the cashier activity starts with the full
        // URL, trade number included, as alipay_url.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://maliprod.alipay.com/w/trade_pay.do"
                + "?alipay_trade_no=2017&return_url=https%3A%2F%2Fh5.m.taobao.com%2Fr&pay_order_id=55"));
        H5Pages.idle();
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.mobile.dipei.AlipayActivity", cashier.getComponent().getClassName());
        assertTrue(cashier.getStringExtra("alipay_url").contains("alipay_trade_no=2017"));
    }

    @Test
    public void jsProcessedBackFiresTheBackEventInsteadOfGoingBack() throws Exception {
        // With isJSProcessBack set to 1, back fires a back event into the page instead of calling
        // goBack, even though history exists.
        H5Pages.call(web, "SelvodorReg", "isJSProcessBack", "{\"isJSProcessBack\":1}");
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("fireEvent(\"back\""));
    }
}
