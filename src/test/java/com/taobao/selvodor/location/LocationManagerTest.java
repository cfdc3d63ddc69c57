/*
 * Runs one location update against a device fix set through a system property. The server turns
 * the fix into a city, and the result reaches both the listener and a local broadcast. The test
 * then switches to a chosen city and back to the device's city. The sleep shadow makes
 * SystemClock.sleep block in real time, so the locate path's timeout is not reached at once under
 * the paused clock. The wait loop therefore pairs looper steps with real sleeps.
 */
package com.taobao.selvodor.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.selvodor.storage.CityStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** Location: one fix from the device, the city from the server, listeners and the broadcast; a chosen city is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationManagerTest.RealSleepSystemClock.class)
public class LocationManagerTest {
    /** SystemClock.sleep takes real time, as on a device, so the locate watchdog does not fire at once. */
    @Implements(SystemClock.class)
    public static class RealSleepSystemClock extends ShadowPausedSystemClock {
        /**
         * Blocks the calling thread for real; an interrupt is passed back on the thread's flag
         * instead of being swallowed.
         */
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Each callback adds one entry: the located city on success, or "failed".
     */
    private final List<Object> mResults = new ArrayList<Object>();
    /**
     * The success flag of each location broadcast, in the order received.
     */
    private final List<Boolean> mBroadcasts = new ArrayList<Boolean>();

    @After
    public void tearDown() {
        // Cleared after every test so that no later test sees this fix.
        System.clearProperty("device.location");
    }

    /**
     * Waits for startup, grants the location, storage and phone permissions, listens for the
     * broadcast, then starts one update. It polls up to 200 rounds of 100 ms looper time plus 10
     * ms of real time. Exactly one callback must have arrived by then.
     */
    private void locate() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(20000));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts.add(intent.getBooleanExtra(LocationManager.LOCATION_BROAD_ACTION_EXTRA_IS_SUCCESS, false));
            }
        }, new IntentFilter(LocationManager.LOCATION_BROAD_ACTION));
        LocationManager.getInstance().updateLocation(new LocationManager.LocationChangedListener() {
            @Override
            public void onLocationChanged(DdtLocation lbsLocation, DdtLocation manualLocation) {
                mResults.add(lbsLocation);
            }

            @Override
            public void onLocationUpdateFailed() {
                mResults.add("failed");
            }
        });
        for (int i = 0; i < 200 && mResults.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(1, mResults.size());
    }

    @Test
    public void fixBecomesServerCityAndChosenCityIsKept() throws Exception {
        // The fix the device reports for this test; tearDown clears it.
        System.setProperty("device.location", "30.28,120.16,浙江省,杭州市,0571,330106,文三路");
        locate();
        DdtLocation lbs = (DdtLocation) mResults.get(0);
        // The city id comes back from the server, not from the fix itself.
        assertEquals("330100", lbs.getCityId());
        assertEquals("杭州市", lbs.getCityName());
        // The longitude is carried over from the device fix.
        assertEquals(120.16, lbs.getLongitude(), 1e-6);
        assertEquals(Boolean.TRUE, mBroadcasts.get(0));

        // Choosing another city is kept as a manual choice in CityStorage.
        LocationManager.getInstance().updateByChangeCity("310100", "上海市", 121.47, 31.23);
        assertEquals("上海市", LocationManager.getInstance().getLocation().getCityName());
        CityStorage.CityInfo kept = CityStorage.getInstance().getCity();
        assertTrue(kept.manual);
        assertEquals("310100", kept.cityId);
        // choosing the city the device is in drops the manual choice
        LocationManager.getInstance().updateByChangeCity("330100", "杭州市", 120.16, 30.28);
        // Choosing the device's own city clears the manual location, but the current location
        // stays set.
        assertNull(LocationManager.getInstance().getManualLocation());
        assertNotNull(LocationManager.getInstance().getLocation());
    }
}
