/*
 * Calls the app's Weex modules from an open page the way its script would, and checks each answer
 * and effect. The modules covered are events, user, memory cache, mtop requests, gallery, overlay
 * and loading. setUp marks startup done and opens a fresh page before each test, so no page state
 * carries between tests.
 */
package com.taobao.selvodor.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.PopupWindow;

import com.briretec.bbclient.android.R;

import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.ecoupon.gallery.JKGalleryModel;
import com.taobao.login4android.Login;
import com.taobao.selvodor.SelvodorWeexActivity;
import com.taobao.selvodor.WeexPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's Weex modules, called by a page as its script would, each answering the page. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {
    /**
     * The page every call in a test goes through.
     */
    private SelvodorWeexActivity page;

    @Before
    public void setUp() {
        WeexPages.started();
        page = WeexPages.open(WeexPages.PAGE);
    }

    @Test
    public void eventModuleBroadcastsToNativeAndOpensUrls() {
        final List<Intent> received = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.taobao.selvodor.action.orderChanged"));
        // The action name becomes a local broadcast action under the app's prefix, and params
        // arrive as a JSON string extra.
        WeexPages.call(page, "event", "sendNativeEvent", "{\"action\":\"orderChanged\",\"params\":{\"orderId\":\"9\"}}");
        assertEquals("{\"orderId\":\"9\"}", received.get(0).getStringExtra("weex.params"));

        // The URL is passed as a JSON string, and the browser is started with it as its first URL.
        WeexPages.call(page, "event", "openURL", "\"http://h5.m.example.com/help.html\"");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("http://h5.m.example.com/help.html", next.getStringExtra("BROWSER_INIT_URL"));
    }

    @Test
    public void userModuleSignsInAndTheMemCacheFollowsTheUser() {
        // Signed out at first, isLogin comes back as the string "false".
        assertEquals("false", ((Map) WeexPages.call(page, "user", "getUserInfo")).get("isLogin"));
        // A draft saved while signed out belongs to the signed-out cache.
        assertEquals("success", ((Map) WeexPages.call(page, "memCache", "save", "{\"key\":\"draft\",\"data\":{\"qty\":3}}")).get("ret"));

        RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "药店甲").putString("userId", "2001").commit();
        // login answers with the signed-in user's nick under info.
        Map login = (Map) WeexPages.call(page, "user", "login");
        assertEquals("药店甲", ((Map) login.get("info")).get("nick"));
        // After signing in the draft is not visible, since the cache follows the user.
        assertNull(((Map) WeexPages.call(page, "memCache", "read", "{\"key\":\"draft\"}")).get("data"));

        // After logout the signed-out draft is back, with qty still a number.
        assertEquals("success", ((Map) WeexPages.call(page, "user", "logout")).get("status"));
        Map read = (Map) WeexPages.call(page, "memCache", "read", "{\"key\":\"draft\"}");
        assertEquals(3, ((Map) read.get("data")).get("qty"));
        // After remove, reading the key gives no data.
        WeexPages.call(page, "memCache", "remove", "{\"key\":\"draft\"}");
        assertNull(((Map) WeexPages.call(page, "memCache", "read", "{\"key\":\"draft\"}")).get("data"));

        // Plain strings are stored and read back as well as objects.
        WeexPages.call(page, "memCache", "save", "{\"key\":\"word\",\"data\":\"板蓝根\"}");
        assertEquals("板蓝根", ((Map) WeexPages.call(page, "memCache", "read", "{\"key\":\"word\"}")).get("data"));
    }

    @Test
    public void mtopModuleAnswersFromTheServer() {
        // A known API answers data holding the timestamp t.
        Map ok = (Map) WeexPages.call(page, "mtop", "request", "{\"api\":\"mtop.common.getTimestamp\",\"v\":\"*\"}");
        assertTrue(((Map) ok.get("data")).containsKey("t"));
        // An unknown API is reported through ret as not found.
        Map failed = (Map) WeexPages.call(page, "mtop", "request", "{\"api\":\"mtop.selvodor.none\",\"v\":\"1.0\"}");
        assertTrue(failed.get("ret").toString().contains("FAIL_SYS_API_NOT_FOUND"));
    }

    @Test
    public void galleryShowsThePagesImages() {
        // Tapping the page's text opens the gallery with the page's single image.
        WeexPages.find(page.getWindow().getDecorView(), "查看资质图片").performClick();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(JKGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertArrayEquals(new String[]{"asset:///weex/logo.png"}, gallery.getStringArrayExtra(JKGalleryModel.KEY_PIC_URLS));
    }

    @Test
    public void overlayAndLoadingFollowThePage() {
        // Shows a popup at the given position and size over the page.
        WeexPages.call(page, "overlay", "show", "{\"x\":0,\"y\":300,\"w\":200,\"h\":80}");
        PopupWindow overlay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(overlay.isShowing());
        // Tapping the overlay hides it and sends the page a hideoverlay global event.
        overlay.getContentView().performClick();
        assertFalse(overlay.isShowing());
        assertEquals("hideoverlay", WeexPages.page(page).getGlobalEvents().get(0).getKey());

        // Loading maps to the page's mask layer: shown, then gone.
        WeexPages.call(page, "loading", "show");
        assertEquals(View.VISIBLE, page.findViewById(R.id.mask_layout).getVisibility());
        WeexPages.call(page, "loading", "hide");
        assertEquals(View.GONE, page.findViewById(R.id.mask_layout).getVisibility());
    }
}
