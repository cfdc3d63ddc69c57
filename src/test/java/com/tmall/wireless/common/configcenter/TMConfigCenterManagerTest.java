/*
 * Waits for the app's startup to finish and rebinds the process-wide manager to this test's
 * application if needed. It then checks the modules fetched at startup and adds two newer change
 * rows to the server. One rewrites an existing module with reaction "add" and the other deletes a
 * module. A push delivered through the push channel starts a service, which the test runs by hand.
 * The test then checks the replaced and deleted modules and one observer call and one local
 * broadcast.
 */
package com.tmall.wireless.common.configcenter;

import static com.tmall.wireless.address.core.TestAddressView.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.accs.ACCSManager;
import com.taobao.selvodor.init.JKStartupManager;
import com.tmall.wireless.common.configcenter.network.accs.TMConfigCenterAccsService;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.server.LocalMtopServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5: the config centre started with the app fetches its modules from the server; an ACCS push
 * fetches the changes since, which replace (also when the server sends them as an "add" of a module
 * it already has) and delete modules, notify observers and broadcast the update.
 */
@RunWith(RobolectricTestRunner.class)
public class TMConfigCenterManagerTest {
    @Test
    public void startupFetchThenAccsPushAppliesIncrementalChanges() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // This allows up to 60 s for the startup chain, which is what sets up the manager and its
        // settings.
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(60000));
        final TMConfigCenterManager manager = TMConfigCenterManager.getInstance();
        Field context = TMConfigCenterManager.class.getDeclaredField("context");
        context.setAccessible(true);
        if (context.get(manager) != app) {
            // the manager is process-wide and an earlier test's startup made it: restart it on this
            // test's application, with the settings the startup gave it
            manager.destroy();
            manager.init(app);
        }
        // Waits for the startup fetch, which loads the manager's modules from the server.
        runUntil(() -> manager.getConfigDataObject("mui") != null);
        assertEquals(1, manager.getConfigDataObject("mui").getInt("imageCacheVersion"));
        assertTrue(manager.getConfigDataObject("whitelist").getJSONObject("level2").has("files.example"));

        final AtomicInteger observed = new AtomicInteger();
        final AtomicInteger broadcasts = new AtomicInteger();
        manager.registerConfigUpdateObserver(observed::incrementAndGet);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter(TMConfigCenterManager.CONFIG_CENTER_UPDATE_ACTION));

        JSONArray modules = LocalMtopServer.getInstance().data().table("configModules");
        // The changes must carry a version above every stored one so they count as new since the
        // last fetch. For example, with a highest version of 3, both rows get 4.
        long version = 0;
        for (int i = 0; i < modules.length(); i++) {
            version = Math.max(version, modules.getJSONObject(i).getLong("version"));
        }
        modules.put(new JSONObject().put("name", "mui").put("version", version + 1).put("reaction", "add")
                .put("catalogList", new JSONArray().put(new JSONObject().put("id", 1).put("content", "{\"imageCacheVersion\":2}"))));
        modules.put(new JSONObject().put("name", "fileware").put("version", version + 1).put("reaction", "delete"));

        // Delivering the push only starts a service intent. Robolectric does not run that service,
        // so the loop drains started intents until it finds the one aimed at the push service.
        ACCSManager.receiveData(app, "configcenter", "push-1", "{\"update\":true}".getBytes("UTF-8"));
        Intent push;
        do {
            push = shadowOf(app).getNextStartedService();
        } while (push.getComponent() == null || !TMConfigCenterAccsService.class.getName().equals(push.getComponent().getClassName()));
        // The service is created and started by hand with the found intent, which is what makes
        // the manager fetch the changes.
        Robolectric.buildService(TMConfigCenterAccsService.class, push).create().startCommand(0, 1);

        // The wait ends when the deleted module is gone. The mui value of 2 and the single entry
        // under mui show that the "add" replaced the module instead of appending a second copy.
        runUntil(() -> manager.getAllConfigDataByName("fileware") == null);
        assertEquals(2, manager.getConfigDataObject("mui").getInt("imageCacheVersion"));
        assertEquals(1, manager.getAllConfigDataByName("mui").size());
        // One push must give exactly one local broadcast and one observer call.
        runUntil(() -> broadcasts.get() == 1);
        assertEquals(1, observed.get());
    }
}
