/*
 * Runs a pull-to-refresh container and a title bar under Robolectric, advancing the main looper by
 * hand so that delayed callbacks and animations run when the test chooses. The refresh test starts
 * a header refresh and expects the pull-down callback to fire once. It then completes the refresh
 * with a result text, expects that text on screen, and expects the view to leave the refreshing
 * state two seconds later while the pull-up callback never fires. The title bar test checks the
 * title text and expects a click on the left panel's first child to finish the activity.
 */
package com.taobao.qui.component.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.qui.component.titlebar.CoTitleBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoPullToRefreshViewTest {

    @Test
    public void headerRefreshShowsTheResultThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoPullToRefreshView view = new CoPullToRefreshView(activity, null);
        view.addView(new ListView(activity));
        // Index 0 counts pull-down callbacks and index 1 counts pull-up callbacks; an array is
        // used so the anonymous listener can increment them.
        final int[] pulls = new int[2];
        view.setOnRefreshListener(new CoPullToRefreshView.OnRefreshListener() {
            @Override
            public void onPullDown() {
                pulls[0]++;
            }

            @Override
            public void onPullUp() {
                pulls[1]++;
            }
        });
        activity.setContentView(view);
        // Attaching the view and draining the looper lets it lay out before the refresh starts.
        shadowOf(Looper.getMainLooper()).idle();

        view.setHeaderRefreshing();
        // 500 ms of looper time is enough for the header refresh to open and call onPullDown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, pulls[0]);
        assertTrue(view.isRefreshing());

        view.setRefreshComplete("已更新");
        // After only 100 ms the result text must still be showing, before the view closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView result = (TextView) view.findViewById(R.id.ripple_text);
        assertEquals("已更新", result.getText().toString());
        // Two more seconds pass, after which the view is expected to have closed and left
        // refreshing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(view.isRefreshing());
        assertEquals(0, pulls[1]);
    }

    @Test
    public void titleBarShowsTitleAndBackFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoTitleBar bar = new CoTitleBar(activity);
        bar.setTitle("消息");
        activity.setContentView(bar);
        assertEquals("消息", ((TextView) bar.getTitleAction().getView()).getText().toString());
        ((android.view.ViewGroup) bar.findViewById(R.id.left_panel)).getChildAt(0).performClick();
        // The click on the left panel's first child, the back action, is expected to finish the
        // activity.
        assertTrue(activity.isFinishing());
    }
}
