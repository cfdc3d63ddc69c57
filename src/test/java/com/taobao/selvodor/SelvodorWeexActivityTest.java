/*
 * Drives a Weex page activity through the WeexPages helpers. Each test opens the activity from a
 * URL the way the router does, and calls page modules through the bridge. It then checks the
 * page's recorded global events, the activity started next and whether the activity is finishing.
 * The helpers drain the main looper after each module call, so each assertion sees the call's
 * effects right away. Global events are checked by position, so their order is part of what is
 * tested.
 */
package com.taobao.selvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The Weex page: a local bundle renders, the page drives the navigator and receives events; a bundle that can't load falls back to H5 once. */
@RunWith(RobolectricTestRunner.class)
public class SelvodorWeexActivityTest {

    /**
     * Runs before every test: WeexPages.started waits up to 60 seconds for app startup and fails
     * the test if it does not finish, then drains the looper.
     */
    @Before
    public void setUp() {
        WeexPages.started();
    }

    @Test
    public void pageRendersAndDrivesNavigatorAndEvents() {
        // PAGE loads the local bundle named in its _wx_tpl parameter; its first screen is expected
        // to show the region-picker text.
        SelvodorWeexActivity activity = WeexPages.open(WeexPages.PAGE + "&poptag=purchase");
        assertTrue(WeexPages.shows(activity, "选择收货地区"));

        // call returns the data of the newest callback answer, so WX_SUCCESS here is the page's
        // answer to setNavBarTitle.
        assertEquals("WX_SUCCESS", WeexPages.call(activity, "navigator", "setNavBarTitle", "{\"title\":\"进货资料\"}"));
        assertTrue(WeexPages.shows(activity, "进货资料"));
        WeexPages.call(activity, "navigator", "setNavBarRightItem", "{\"title\":\"分享\",\"titleColor\":\"#ff0000\"}");
        // Clicking the new right item is expected to post clickrightitem to the page, which
        // becomes event 0 below.
        WeexPages.find(activity.getWindow().getDecorView(), "分享").performClick();
        WeexPages.call(activity, "event", "sendWeexEvent", "{\"action\":\"refresh\",\"params\":{\"id\":7}}");
        WeexPages.call(activity, "navigator", "setNavBarLeftItem", "{\"title\":\"关闭\",\"handleBack\":true}");
        // Because handleBack was set to true, the back press is handed to the page as
        // clickleftitem instead of closing the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        List<Map.Entry<String, Object>> events = WeexPages.page(activity).getGlobalEvents();
        assertEquals("clickrightitem", events.get(0).getKey());
        assertEquals("refresh", events.get(1).getKey());
        // The params object is delivered wrapped under a data key, so id 7 is read from data.id.
        assertEquals(7, ((Map) ((Map) events.get(1).getValue()).get("data")).get("id"));
        assertEquals("clickleftitem", events.get(2).getKey());

        // With popSelf true, a new Weex activity is started for the URL and the current one
        // finishes.
        WeexPages.call(activity, "navigator", "push", "{\"url\":\"" + WeexPages.PAGE + "\",\"popSelf\":true}");
        assertEquals(SelvodorWeexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventWithPlainTextParamsReachesThePage() {
        SelvodorWeexActivity activity = WeexPages.open(WeexPages.PAGE);
        // A plain string as params is also delivered under data, unchanged.
        WeexPages.call(activity, "event", "sendWeexEvent", "{\"action\":\"refresh\",\"params\":\"已付款\"}");
        List<Map.Entry<String, Object>> events = WeexPages.page(activity).getGlobalEvents();
        assertEquals("refresh", events.get(0).getKey());
        assertEquals("已付款", ((Map) events.get(0).getValue()).get("data"));
    }

    @Test
    public void autoPopClosesOnlyPagesWithTheTag() {
        SelvodorWeexActivity tagged = WeexPages.open(WeexPages.PAGE + "&poptag=order");
        SelvodorWeexActivity other = WeexPages.open(WeexPages.PAGE + "&poptag=cart");
        // Sent from the cart-tagged page, the event is expected to finish only the page tagged
        // order, and to leave the sender open.
        WeexPages.call(other, "event", "sendAutoPopEvent", "{\"tag\":\"order\"}");
        assertTrue(tagged.isFinishing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void bundleThatCannotLoadOpensTheH5PageOnce() {
        // The bundle at this remote URL can't be loaded in the test, so the page is expected to
        // fall back to the browser activity at once.
        SelvodorWeexActivity activity = WeexPages.open("http://h5.m.example.com/weex/order.html?wh_weex=true&spm=a1");
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.webview.BrowserActivity", h5.getComponent().getClassName());
        // In the fallback URL the wh_weex=true parameter is removed and the other parameters are
        // kept, so ?wh_weex=true&spm=a1 becomes ?spm=a1.
        assertEquals("http://h5.m.example.com/weex/order.html?spm=a1", h5.getStringExtra("BROWSER_INIT_URL"));
        assertTrue(activity.isFinishing());

        ((WXPageFragment) activity.getSupportFragmentManager().findFragmentById(com.briretec.bbclient.android.R.id.weex_layout)).reload();
        // A reload after the fallback must start no second browser activity, so the fallback fires
        // only once per page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void h5FallbackKeepsEncodedParameters() {
        SelvodorWeexActivity activity = WeexPages.open("http://h5.m.example.com/weex/order.html?wh_weex=true"
                + "&redirect=http%3A%2F%2Fh5.m.example.com%2Fpay%3Fid%3D1%26from%3Dweex");
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        // The percent-encoded redirect value must come through byte for byte, neither decoded nor
        // encoded again.
        assertEquals("http://h5.m.example.com/weex/order.html?redirect=http%3A%2F%2Fh5.m.example.com%2Fpay%3Fid%3D1%26from%3Dweex",
                h5.getStringExtra("BROWSER_INIT_URL"));
    }
}
