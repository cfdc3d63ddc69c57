/*
 * Tests analytics hits read from the default tracker's hit list. `count` marks how many hits
 * exist, and `last` finds the newest hit of an event id recorded after that mark. On the portal
 * page, a click on the cart view gives event 2101 with page, control name and `spm-url`, and
 * pausing gives the 2001 page view with `spm-cnt`. Named-page clicks append `spm-url` after the
 * caller's args, and exposures record event 2201. The last test checks that `PageViewHookImpl`
 * keeps at most one named worker thread across resumes and walks views on the main thread.
 */
package com.taobao.selvodor.utHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alibaba.analytics.core.model.LogField;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.PortalActivity;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.selvodor.statistics.PageViewHookImpl;
import com.ut.mini.UTAnalytics;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Page and click analytics: page view with its configured spm, hooked clicks of configured views, spm-url of clicks. */
@RunWith(RobolectricTestRunner.class)
public class UTHelperTest {

    /**
     * Number of hits recorded so far. It serves as the lower bound for `last`.
     */
    private static int count() {
        return UTAnalytics.getInstance().getDefaultTracker().getHits().size();
    }

    /** The last hit of the event recorded after the first `from` hits, or null. */
    private static Map<String, String> last(int from, String eventId) {
        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getHits();
        // Walks backwards from the newest hit, down to index `from`. With 10 hits and `from` 7, it
        // checks indexes 9, 8 and 7 only.
        for (int i = hits.size() - 1; i >= from; i--) {
            if (eventId.equals(hits.get(i).get(LogField.EVENTID.toString()))) {
                return hits.get(i);
            }
        }
        return null;
    }

    @Test
    public void pageViewAndHookedClickCarryConfiguredSpm() throws Exception {
        assertTrue(JKStartupManager.getInstance((Application) RuntimeEnvironment.getApplication()).waitUntilFinish(20000));
        ActivityController<PortalActivity> controller = Robolectric.buildActivity(PortalActivity.class).setup();
        View cart = controller.get().findViewById(R.id.selvodor_portal_cart);
        // About 50 rounds of idling and 20 ms sleeps give the page hook time to attach to the
        // portal views before the click.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Taken just before the click, so hits from startup or earlier tests are ignored.
        int from = count();
        cart.performClick();
        Map<String, String> click = last(from, "2101");
        assertNotNull(click);
        assertEquals("Page_SelvodorB2b_Home", click.get(LogField.PAGE.toString()));
        assertEquals("Portal_Cart_Button", click.get(LogField.ARG1.toString()));
        // The cart click carries the portal page's `spm-url`, a2o7l.10677980.tab.2.
        assertEquals("spm-url=a2o7l.10677980.tab.2", click.get(LogField.ARGS.toString()));

        // Pausing ends the page, which is when the 2001 page view hit is expected.
        controller.pause();
        Map<String, String> page = last(from, "2001");
        assertEquals("Page_SelvodorB2b_Home", page.get(LogField.PAGE.toString()));
        assertEquals("a2o7l.10677980.0.0", page.get("spm-cnt"));
    }

    @Test
    public void clickTakesSpmOfNamedPageAndExposureIsRecorded() throws Exception {
        assertTrue(JKStartupManager.getInstance((Application) RuntimeEnvironment.getApplication()).waitUntilFinish(20000));
        int from = count();
        UTHelper.ctrlClicked("Page_SelvodorB2b_Shop", "Shop_Sales_Button", "shopId=100390443");
        Map<String, String> click = last(from, "2101");
        assertEquals("Page_SelvodorB2b_Shop", click.get(LogField.PAGE.toString()));
        assertEquals("yes", click.get("_bmbu"));
        // The caller's args come first, then ",spm-url=" with the spm configured for the shop
        // page's sales control.
        assertEquals("shopId=100390443,spm-url=a2o7l.10677995.filter.2", click.get(LogField.ARGS.toString()));

        UTHelper.ctrlExposure("Page_SelvodorB2b_Shop", "Shop_Item");
        // An exposure records event 2201, with the control name as arg1.
        assertEquals("Shop_Item", last(from, "2201").get(LogField.ARG1.toString()));
    }

    /**
     * Counts live threads named "PageViewHookImpl", whichever test created them.
     */
    private static int hookThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("PageViewHookImpl".equals(t.getName()) && t.isAlive()) n++;
        }
        return n;
    }

    @Test
    public void clickHookWalksViewsOnMainThreadAndKeepsOneThreadOverResumes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Thread[] walker = new Thread[1];
        View button = new View(activity) {
            @Override
            public boolean isClickable() {
                // Records the thread that inspects this view, which is how the test sees where the
                // view walk runs.
                walker[0] = Thread.currentThread();
                return super.isClickable();
            }
        };
        // An empty listener makes the view clickable, so the walk treats it as a click target.
        button.setOnClickListener(v -> { });
        activity.setContentView(button);
        // Baseline taken before the hook exists, since earlier tests may have left such threads
        // running.
        int before = hookThreads();
        PageViewHookImpl hook = new PageViewHookImpl(activity);
        for (int i = 0; i < 3; i++) {
            hook.onResume();
            hook.onPause();
        }
        hook.onResume();
        // After three resume and pause cycles and a fourth resume, at most one new hook thread may
        // be alive.
        assertTrue("hook threads: " + (hookThreads() - before), hookThreads() - before <= 1);
        // A global layout pass triggers the view walk. The sleep and idle let work handed back to
        // the main looper run before the check.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), walker[0]);
        // Pause and destroy end the hook, so its thread does not outlive the test.
        hook.onPause();
        hook.onDestroy();
    }
}
