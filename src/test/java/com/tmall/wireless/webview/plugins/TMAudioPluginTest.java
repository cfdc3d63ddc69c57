/*
 * Calls the audio plugin's startRecord directly with a sound id and an output path. It checks the
 * JSON answer, and through the shadow of the recorder kept for that id, the path the recorder
 * writes to. The second test only shows and dismisses an auth window over a web view attached to
 * an activity, and passes if neither call throws.
 */
package com.tmall.wireless.webview.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.webview.plugins.isv.TMAuthWindow;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** startRecord(soundId, path) records the sound into the path given as the second argument. */
@RunWith(RobolectricTestRunner.class)
public class TMAudioPluginTest {

    @Test
    public void recordingGoesToThePathArgument() throws Exception {
        TMAudioPlugin plugin = new TMAudioPlugin();
        plugin.initialize(RuntimeEnvironment.getApplication(), null);
        TMPluginResult result = plugin.execute("startRecord", new JSONArray("[\"s1\",\"/sdcard/voice/s1.amr\"]"), "cb");

        // The status is checked against the enum's ordinal, not the enum itself.
        assertEquals(TMPluginResult.Status.OK.ordinal(), result.getStatus());
        assertEquals("{\"soundId\":\"s1\",\"code\":0}", result.getJSONString());
        assertEquals("/sdcard/voice/s1.amr", shadowOf(plugin.players.get("s1").recorder).getOutputPath());
    }

    @Test
    public void authWindowWithoutPopupShowsAndDismissesOverAnAttachedWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVUCWebView web = new WVUCWebView(activity);
        activity.setContentView(web);
        TMAuthWindow window = new TMAuthWindow(activity, web);

        window.show();
        window.dismiss();
    }
}
