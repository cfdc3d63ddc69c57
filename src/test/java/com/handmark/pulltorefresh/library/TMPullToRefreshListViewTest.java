/*
 * Drives the pull-to-refresh list view with synthetic touch drags inside a plain activity, and
 * checks refresh callbacks, header text, scroll offset and the load-more footer. setUp wires
 * counters into the refresh listener and the auto load-more listener, fills in 30 rows, and idles
 * for one second so the layout settles. drag then sends a down event, ten moves and an up event,
 * and idles again so animations finish.
 */
package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.tmall.wireless.ui.widget.TMListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TMPullToRefreshListViewTest {
    private Activity activity;
    private TMPullToRefreshListView view;
    /**
     * Counters bumped by the listeners; JUnit creates a new instance per test, so each test starts
     * both at 0.
     */
    private int refreshes;
    private int loadMores;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TMPullToRefreshListView(activity);
        // PULL_FROM_START allows a refresh only by pulling down from the top, which is why the
        // upward drag in shortPullOrPullUpDoesNotRefresh does not refresh.
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                refreshes++;
            }
        });
        ((TMListView) view.getRefreshableView()).enableAutoLoadMore(activity, new TMListView.loadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMores++;
            }
        });
        String[] rows = new String[30];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "row " + i;
        }
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        // A full second of looper time lets layout and any posted setup run before touches arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void drag(float fromY, float toY) {
        // Every event shares the down time t, the moves are 10 ms apart and the up comes at t+200;
        // Y moves in equal tenths, for example from 50 to 650 in steps of 60.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        // One second of looper time lets the scroll-back or refreshing animation complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String headerText() {
        return ((TextView) view.findViewById(R.id.tm_change_suit_pull_to_refresh_text)).getText().toString();
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilComplete() {
        // A 600 px pull goes past the header, so the view refreshes once and stays scrolled to a
        // negative offset that keeps the header visible.
        drag(50, 650);
        assertEquals(1, refreshes);
        assertTrue(view.isRefreshing());
        assertEquals("运动塑造全新自我", headerText());
        assertTrue(view.getScrollY() < 0);

        // onRefreshComplete is expected to scroll back to 0 and restore the header's idle text.
        view.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
        assertEquals("拉拉拉，开始做运动啦", headerText());
    }

    @Test
    public void shortPullOrPullUpDoesNotRefresh() {
        // A 30 px pull is too short to refresh, and the 550 px upward drag goes the wrong way for
        // PULL_FROM_START.
        drag(50, 80);
        drag(600, 50);
        assertEquals(0, refreshes);
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void footerFollowsLoadMoreResults() {
        TMListView list = (TMListView) view.getRefreshableView();
        TextView hint = (TextView) view.findViewById(R.id.list_getmore_foot_tv);
        // Success with more data sets the footer's first prompt; a footer click then calls
        // onLoadMore once and shows the loading text, and loadMoreOnFail switches the footer to
        // the retry prompt.
        list.loadMoreOnSuccessWithMore();
        assertEquals("点击加载更多", hint.getText().toString());

        view.findViewById(R.id.list_getmore_foot).performClick();
        assertEquals(1, loadMores);
        assertEquals("正在加载更多", hint.getText().toString());

        list.loadMoreOnFail();
        assertEquals("点击重新加载", hint.getText().toString());
    }
}
