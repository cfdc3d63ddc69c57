/*
 * Tests that `AddressHelper` matches the logged-in user's saved address nearest to the device,
 * within the pick distance. The test first logs a user in, grants location permissions, sets the
 * device position and waits for `LocationManager` to report. Three address rows are then placed in
 * the local mtop server's table, and the matching result is caught by a local broadcast receiver.
 * Saving the matched address stores an encoded value in preferences. `RealSleepSystemClock` is
 * installed as a shadow for the system clock.
 */
package com.taobao.selvodor.uihelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.briretec.bbclient.android.R;
import com.taobao.login4android.Login;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.location.LocationManagerTest;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.selvodor.model.DeliveryAddress;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.server.LocalMtopServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Delivery address: the user's saved address nearest the position, within the pick distance, is matched; the cache is encoded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationManagerTest.RealSleepSystemClock.class)
public class AddressHelperTest {
    /**
     * Collects each match broadcast. `run` waits on it until the first one arrives.
     */
    private final List<Intent> mMatched = new ArrayList<Intent>();

    @After
    public void tearDown() {
        // Clears the device position so tests run later do not see it.
        System.clearProperty("device.location");
    }

    /**
     * Advances the main looper 100 ms per round and sleeps 10 ms, for up to 200 rounds. It stops
     * once `until` has any element and returns quietly on timeout.
     */
    private static void run(List<?> until) throws InterruptedException {
        for (int i = 0; i < 200 && until.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Builds one stored address row in Hangzhou, city id 330100, owned by `userId` at the given
     * longitude and latitude.
     */
    private static JSONObject address(String userId, String text, double lon, double lat) throws Exception {
        return new JSONObject().put("userId", userId).put("address", text).put("cityId", "330100")
                .put("cityName", "杭州市").put("longitude", lon).put("latitude", lat);
    }

    @Test
    public void nearestSavedAddressWithinPickDistanceIsMatched() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(20000));
        // `commit` writes synchronously, so the account with user id 2088001 is stored before
        // `Login.login` runs.
        app.getSharedPreferences(Login.PREF_ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("nick", "康源药房").putString("userId", "2088001").commit();
        Login.login(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Given as latitude then longitude. The rows below differ only in latitude, and about 111
        // km per degree gives their distances.
        System.setProperty("device.location", "30.2800,120.1600");
        final List<Object> located = new ArrayList<Object>();
        LocationManager.getInstance().updateLocation(new LocationManager.LocationChangedListener() {
            @Override
            public void onLocationChanged(DdtLocation lbsLocation, DdtLocation manualLocation) {
                located.add(lbsLocation);
            }

            @Override
            public void onLocationUpdateFailed() {
                located.add("failed");
            }
        });
        // The listener adds either the position or "failed", so the wait ends on success or
        // failure alike.
        run(located);

        JSONArray rows = LocalMtopServer.getInstance().data().table("addresses");
        // Latitude 30.2980 is 0.018 degrees, about 2 km, from 30.2800. The test expects it to fall
        // outside the pick distance.
        rows.put(address("2088001", "文三路 2 公里外", 120.1600, 30.2980));
        // Latitude 30.2845 is 0.0045 degrees, about 500 m, away, and this is the expected match.
        rows.put(address("2088001", "文三路 500 米", 120.1600, 30.2845));
        // About 100 m away and the nearest row, but owned by user 2088002, so it must not be
        // picked.
        rows.put(address("2088002", "别人家 100 米", 120.1600, 30.2809));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mMatched.add(intent);
            }
        }, new IntentFilter(AddressHelper.Extra.INTENT_ACTION_MATCH_ADDRESS));
        AddressHelper.i().doMatching();
        run(mMatched);
        DeliveryAddress matched = (DeliveryAddress) mMatched.get(0).getSerializableExtra(AddressHelper.Extra.INTENT_ADDRESS);
        assertEquals("文三路 500 米", matched.getAddress());
        // Only the logged-in user's two rows form the address list, whatever their distance.
        assertEquals(2, AddressHelper.i().getAddressList().size());

        AddressHelper.i().saveAddress(matched);
        // Takes the first value in the address preferences file, so it assumes the save wrote a
        // single entry there.
        Object stored = GlobalConfig.getApplication().getSharedPreferences(app.getString(R.string.save_address_pref), Context.MODE_PRIVATE)
                .getAll().values().iterator().next();
        // The value is not stored as readable text but with the prefix "Encrypted:".
        assertTrue(String.valueOf(stored).startsWith("Encrypted:"));
        assertEquals("文三路 500 米", AddressHelper.i().getAddress().getAddress());
    }
}
