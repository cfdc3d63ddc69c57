/*
 * Waits for app startup, commits one failure, then polls the local server's monitorLogs table
 * until a record appears. Each polling round drains the main looper and sleeps, and the loop gives
 * up after about ten seconds. The single record found is then checked field by field against the
 * arguments passed to commitFail.
 */
package com.taobao.selvodor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.selvodor.init.JKStartupManager;

import mtopsdk.server.LocalMtopServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Failure monitoring: a commitFail after startup reaches the server as a monitor log. */
@RunWith(RobolectricTestRunner.class)
public class MotuHelperTest {

    @Test
    public void commitFailSendsMonitorLog() throws Exception {
        // Waits up to 20 seconds for startup, and a startup that does not finish fails the test
        // here.
        assertTrue(JKStartupManager.getInstance((Application) RuntimeEnvironment.getApplication()).waitUntilFinish(20000));
        // The arguments are the tag, the module, the argument, the business and the message. These
        // are the values that are looked for in the stored record.
        MotuHelper.getInstance().commitFail("Locating", "sysLoc", "120.1&30.2", "12", "no location");
        JSONArray logs = LocalMtopServer.getInstance().data().table("monitorLogs");
        // The loop runs at most 200 rounds of 50 ms, about 10 s. Each round idles the main looper
        // so queued work runs, and the sleep gives asynchronous work time.
        for (int i = 0; i < 200 && logs.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, logs.length());
        JSONObject log = logs.getJSONObject(0);
        assertEquals("sysLoc", log.getString("module"));
        assertEquals("12", log.getString("business"));
        // The content holds the fourth, fifth and third arguments in that order, separated by
        // newlines: "12", "no location", "120.1&30.2". The assertion message prints the whole
        // content when the check fails.
        assertTrue(log.getString("content"), log.getString("content").startsWith("12\nno location\n120.1&30.2\n"));
    }
}
