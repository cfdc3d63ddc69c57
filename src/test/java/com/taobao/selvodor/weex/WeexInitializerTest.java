/*
 * Checks that adapters installed at startup work on a live page. Each test first runs the startup
 * helper and then opens a fresh page. The first test finds an image by its position in the
 * rendered tree and checks two values from the config adapter. The second test sends an audio
 * player call through the windvane module, then reads the answers the page instance collected, in
 * call order.
 */
package com.taobao.selvodor.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.aliweex.AliWeex;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.SelvodorWeexActivity;
import com.taobao.selvodor.WeexPages;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;

/** The adapters joined to the engine at startup: images, config switches, WindVane plugins reached from a page. */
@RunWith(RobolectricTestRunner.class)
public class WeexInitializerTest {
    private SelvodorWeexActivity page;

    @Before
    public void setUp() {
        WeexPages.started();
        // The page is reopened before every test, so the image lookup and the callback answers
        // never see an earlier test's page.
        page = WeexPages.open(WeexPages.PAGE);
    }

    @Test
    public void pageImagesLoadAndConfigComesFromOrange() {
        // The image is found by position: first child of the layout, then its first child, then
        // that child's first child. Any change to the page's structure breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(R.id.weex_layout)).getChildAt(0);
        // Idling lets the image load post its drawable before the assertion runs.
        WeexPages.idle();
        assertNotNull(((ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getDrawable());

        // The fallback is "WARN", so getting "INFO" shows the value came from the adapter's source
        // and not from the default.
        assertEquals("INFO", AliWeex.getInstance().getConfigAdapter().getConfig("common_config", "log_level", "WARN"));
        assertEquals("false", AliWeex.getInstance().getConfigAdapter().getConfig("weex_config", "degrade", "false"));
    }

    @Test
    public void audioPlayerAnswersThePageThroughTheWindVaneModule() {
        String voice = "file:///android_asset/weex/notice.mp3";
        // The shadow media player only prepares sources it has been told about. The media info
        // gives a 3000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(voice)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        WeexPages.call(page, "windvane", "call", "{\"class\":\"SimpleAudioPlayer\",\"method\":\"play\",\"data\":{\"voiceUrl\":\""
                + voice + "\",\"playIdentifier\":\"v1\"}}");
        WXSDKInstance instance = WeexPages.page(page);
        // Answers arrive in call order: index 0 is the prepare answer, with its "ret" spelled as
        // the player sends it; index 1 is the start answer, whose duration 3000 is copied from the
        // registered media info.
        List<Map.Entry<String, Object>> answers = instance.getCallbackAnswers();
        assertEquals("prepear", ((Map) answers.get(0).getValue()).get("ret"));
        assertEquals("start", ((Map) answers.get(1).getValue()).get("ret"));
        assertEquals(3000, ((Map) answers.get(1).getValue()).get("duration"));

        // Unlike play, stop is checked through the map that the call returns directly, not through
        // the collected answers.
        Map stop = (Map) WeexPages.call(page, "windvane", "call", "{\"class\":\"SimpleAudioPlayer\",\"method\":\"stop\"}");
        assertEquals("stop", stop.get("ret"));
    }
}
