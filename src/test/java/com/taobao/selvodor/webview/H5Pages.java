/*
 * Static helpers shared by the web view tests, holding no state of their own. They wait for app
 * startup, build an intent that points a browser screen at the bundled asset page, and open the
 * screen with Robolectric while draining the main looper. They also fetch a screen's web view and
 * check that a text is visible on it. call invokes the JS bridge object the web view exposes, then
 * decodes the JavaScript the bridge evaluated back into a short reply string.
 */
package com.taobao.selvodor.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.init.JKStartupManager;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: the app started, an H5 page opened as the router opens it, and a page's JS call. */
public final class H5Pages {
    /**
     * The bundled asset page that the test screens load.
     */
    public static final String PAGE = "file:///android_asset/h5/index.html";

    public static void started() {
        // Waits up to 60 seconds, and a timeout fails the calling test, before idling whatever
        // startup queued.
        assertTrue(JKStartupManager.getInstance(RuntimeEnvironment.getApplication()).waitUntilFinish(60000));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent page(Class<? extends Activity> screen) {
        // BROWSER_INIT_URL is the extra under which BrowserActivity and BrowserDialogActivity
        // receive PAGE in these tests.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("BROWSER_INIT_URL", PAGE);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume. The idle then runs what those steps queued.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static WVUCWebView web(Activity activity) {
        return (WVUCWebView) activity.findViewById(R.id.webview);
    }

    /** The page calls window.WindVane.call(plugin, action, params); the answer: "onSuccess <result>" or "onFailure <result>". */
    public static String call(WebView web, String plugin, String action, String params) throws Exception {
        ((WVJsBridge) shadowOf(web).getJavascriptInterface(WVJsBridge.NAME)).call(plugin, action, params, "t");
        // Idling lets the bridge's reply reach evaluateJavascript before it is read.
        idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // fn is the text between the last "WindVane." and the next "(". For a script
        // onSuccess("t",{"ret":"HY_SUCCESS"}) behind that prefix, this gives onSuccess.
        String fn = js.substring(js.lastIndexOf("WindVane.") + 9, js.indexOf('(', js.lastIndexOf("WindVane.")));
        // The arguments between the first "(" and the last ")" are wrapped in brackets and parsed
        // as a JSON array. Element 1 is the result, so the example above becomes onSuccess
        // {"ret":"HY_SUCCESS"}.
        return fn + " " + new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]").getString(1);
    }

    /** Whether the screen shows a text view with exactly this text. */
    public static boolean shows(Activity activity, String text) {
        // The search starts from the decor view, so the title bar and the content are both
        // searched.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A match needs equal text and isShown, so a text view that is hidden, or that sits under
        // a hidden parent, does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        // The search is depth-first, and the first match anywhere returns true.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
