/*
 * Checks two entry helpers: JKRegHelper opening the trust-login register page for the signed-in
 * user, and FeedbackUrl.Builder producing the feedback link. text flattens a started intent into
 * its data string and key=value extras. One contains check then covers both, and the assertion
 * message shows what was opened.
 */
package com.taobao.alijk.uihelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.login4android.Login;
import com.taobao.selvodor.feedback.FeedbackUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Entry helpers: the trust-login page opens with the server's URL; the feedback URL carries the page's fields. */
@RunWith(RobolectricTestRunner.class)
public class JKRegHelperTest {

    private static String text(Intent intent) {
        // String.valueOf turns a missing data string into the text null instead of throwing;
        // extras follow in keySet order, which the contains check does not depend on.
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getDataString()));
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return sb.toString();
    }

    @Test
    public void registerOpensTrustLoginUrlOfSignedInUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The account is stored and Login.login(false) is run before the helper, with the main
        // looper idled so the sign-in is handled.
        app.getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "康源药房").putString("userId", "2088001").commit();
        Login.login(false);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // URL is a static field holding the page base; the opened page is expected to start with
        // it.
        JKRegHelper.URL = "https://h5.online.example/register.html";
        new JKRegHelper(activity).toAliPayRegisterPage("a2o7l.10677980");
        Intent opened = null;
        // The page opens only after an asynchronous step, so this polls up to 500 rounds of 20 ms,
        // about 10 s. If nothing opens, text(null) throws NullPointerException.
        for (int i = 0; i < 500 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            opened = shadowOf(activity).getNextStartedActivity();
        }
        String page = text(opened);
        // The trust token is expected to begin with the userId 2088001 and a dash.
        assertTrue(page, page.contains("https://h5.online.example/register.html?trustToken=2088001-"));
        assertEquals("Page_Selvodor_Register", opened.getStringExtra("custom_page_name"));
    }

    @Test
    public void feedbackUrlCarriesFieldsInFixedOrder() {
        FeedbackUrl.Builder b = new FeedbackUrl.Builder().setTitle("t").setFromPage("orderDetail").setOutterUserNick("康源药房");
        // The setters are called in the order title, fromPage, nick, but the query reads fromPage,
        // title, nick, so the builder fixes the order. The nick is percent-encoded and the string
        // ends with &.
        assertTrue(b.create().endsWith("/feedback/index.html?fromPage=orderDetail&title=t&outterUserNick=%E5%BA%B7%E6%BA%90%E8%8D%AF%E6%88%BF&"));
    }
}
