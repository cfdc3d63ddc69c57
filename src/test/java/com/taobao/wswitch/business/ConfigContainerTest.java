/*
 * Waits until the startup chain has given the mtop SDK a global app key, then runs the config sync
 * and polls until the group's values reach the container. It checks a value from the group, an
 * update broadcast and one receipt recorded by the local server. A second sync then stores the
 * same value in the app's shared preferences as an int.
 */
package com.taobao.wswitch.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.alijk.config.ConfigReader;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.server.LocalMtopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigContainerTest {

    /** The app's sync (mtop set up by the startup chain first): token, then the group after the delay. */
    @Test
    public void groupIsFetchedWithATokenStoredAndBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A single 20 s deadline covers both waits, so a slow startup leaves less time for the
        // group fetch.
        long end = System.currentTimeMillis() + 20000;
        while (SDKConfig.getInstance().getGlobalAppKey() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ConfigReader.syncFromConfigCenter(app);
        ConfigContainer container = ConfigContainer.getInstance();
        // The presence of push_switcher is the signal that the group has arrived; the assertion
        // then reads a different key from the same group.
        while (container.getConfig("android_taodiandian_standalone", "push_switcher", null) == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2000", container.getConfig("android_taodiandian_standalone", "autopick_distance", null));
        boolean notified = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Any one broadcast with a matching action prefix is enough; the OR-accumulation
            // ignores unrelated intents.
            notified |= i.getAction().startsWith("com.taobao.taobao.config.update.notify");
        }
        assertTrue(notified);
        assertEquals(1, LocalMtopServer.getInstance().data().table("configReceipts").length());

        ConfigReader.syncFromConfigCenter(app);
        // The default of 0 would mean the value was never written. The string "2000" has to end up
        // stored as the int 2000.
        assertEquals(2000, app.getSharedPreferences(ConfigReader.CONFIG, Context.MODE_PRIVATE).getInt("autopick_distance", 0));
    }
}
