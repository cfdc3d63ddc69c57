/*
 * Tests config reading through `JKOrangeConfigCenterUtil` and `JKOrangeUrlUtil`. After startup,
 * the test polls until Orange has answered the `common_config` group, then checks Orange values,
 * bundled fallbacks and the empty result for unknown keys. It then registers an Orange listener,
 * expects one update, calls the one-argument `init` and expects a second update.
 */
package com.taobao.selvodor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.selvodor.init.JKStartupManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Config readers: Orange values first, the bundled environment file for what Orange lacks, "" for neither. */
@RunWith(RobolectricTestRunner.class)
public class JKOrangeConfigCenterUtilTest {

    @Test
    public void orangeValueElseBundledDefault() throws Exception {
        assertTrue(JKStartupManager.getInstance((Application) RuntimeEnvironment.getApplication()).waitUntilFinish(20000));
        JKOrangeConfigCenterUtil config = JKOrangeConfigCenterUtil.getInstance();
        // the groups registered at startup are filled when Orange answers
        for (int i = 0; i < 500 && config.isDataFromLocal("common_config"); i++) {
            // Polls up to 500 rounds of idling and 20 ms sleeps, about 10 s, until the group's
            // data no longer comes from the local file.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(config.isDataFromLocal("common_config"));
        assertEquals("true", config.getCommonConfig("isMonitorLogOpen"));
        // The `white_list` key of group `url_white_list` is read through the general getter and
        // must contain "taobao.com".
        assertTrue(config.getConfig("url_white_list", "white_list").contains("taobao.com"));
        // the Orange group lacks this key: the bundled online file answers
        assertEquals("false", config.getCommonConfig("upload_tlog_ignore_network"));
        assertEquals("https://h5.online.example/drug/search.html", JKOrangeUrlUtil.getInstance().getUrl("drug_search_url"));
        // Orange never answered this group, so its data is still the bundled local file's.
        assertTrue(config.isDataFromLocal("selvodor_url_config"));
        assertEquals("", JKOrangeUrlUtil.getInstance().getUrl("no_such_url"));

        // the deprecated one-argument init starts Orange too: its listeners are told again
        final AtomicInteger told = new AtomicInteger();
        // Registered after the group is already loaded, yet the test expects the listener to be
        // told once.
        OrangeConfig.getInstance().registerListener(new String[]{"common_config"}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String groupName, boolean isFromCache) {
                told.incrementAndGet();
            }
        });
        // Waits up to 250 rounds of 20 ms without idling the main looper. The first call must
        // arrive without main-looper work.
        for (int i = 0; i < 250 && told.get() < 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, told.get());
        OrangeConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // Idles the main looper this time while waiting, up to about 5 s, for the second notice
        // caused by `init`.
        for (int i = 0; i < 250 && told.get() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, told.get());
    }
}
