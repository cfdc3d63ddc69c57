/*
 * Checks that a count-down task registered against a server time reports the time left in hours,
 * minutes and seconds, then arrives. The test drives the main looper's clock forward instead of
 * waiting in real time.
 */
package com.taobao.selvodor.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Count-down: the remaining time is reported against the server clock, and arrival when the server time reaches the target. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTaskManagerTest {

    @Test
    public void reportsRemainingTimeThenArrival() {
        final List<String> events = new ArrayList<String>();
        // 3723000 ms is 1 h 2 min 3 s, so the first report should read 1:2: followed by the
        // seconds left.
        long server = 1500000000000L;
        new CountDownTaskManager().registerCountDownTask(new ICountDownTask() {
            @Override
            public void onTimeUpdate(int hour, int minute, int second, long nowTime, long arriveTime) {
                events.add(hour + ":" + minute + ":" + second);
            }

            @Override
            public void onTaskArrive() {
                events.add("arrive");
            }
        }, server, server + 3723000L);
        // One second of looper time should produce exactly one tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, events.size());
        // Only the hour and minute prefix is pinned; the seconds part is left unchecked.
        assertTrue(events.get(0), events.get(0).startsWith("1:2:"));
        // Running the whole span pushes the clock to the target, so arrival must be the last
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3723));
        assertEquals("arrive", events.get(events.size() - 1));
    }
}
