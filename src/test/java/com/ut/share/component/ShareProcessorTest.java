/*
 * Builds ShareProcessor instances over one activity and share data holding a page name, title,
 * text and link. The tests check which channels are offered, what Copy puts on the clipboard, and
 * what SMS puts in a send intent. The last test checks that sharing twice does not add the link
 * parameters to the text twice. Each share is followed by settle, since its result shows up only
 * after main-looper work.
 */
package com.ut.share.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareProcessorTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ShareProcessor processor() {
        ShareData data = new ShareData();
        data.setShareInfo("Page_Item", "分享", "好药", "好药推荐", "https://h5.example/item?id=1");
        ShareProcessor p = new ShareProcessor(activity, data);
        p.setWeixinAppID("wx");
        return p;
    }

    /**
     * Sleeps and idles the main looper 50 times, about one second in all, so work posted back from
     * other threads is handled before anything is checked.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void channelListLeavesOutAbsentAppsAndDisabledOnes() {
        ShareProcessor p = processor();
        // SMS is turned off and Robolectric has no other sharing apps installed, so Copy is
        // expected to be the only channel.
        p.setDisableSharePlatforms(Collections.singleton(SharePlatform.SMS));
        List<SharePlatform> spts = new ArrayList<SharePlatform>();
        for (ShareAppInfo info : p.retrieveShareAppList()) {
            spts.add(info.getSpt());
        }
        assertEquals(Collections.singletonList(SharePlatform.Copy), spts);
    }

    @Test
    public void copyAndSmsCarryTheWrappedLink() throws Exception {
        processor().share(SharePlatform.Copy);
        settle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The link gains shareFrom with the page name and shareChannel with the channel, and
        // follows the text after a space.
        assertTrue(copied, copied.startsWith("好药推荐 https://h5.example/item?id=1&shareFrom=Page_Item&shareChannel=Copy"));

        processor().share(SharePlatform.SMS);
        settle();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        // The SMS text ends with the link's channel parameter.
        assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT).endsWith("shareChannel=SMS"));
    }

    @Test
    public void sharingAgainWrapsTheTextOnlyOnce() throws Exception {
        ShareData data = new ShareData();
        // Here the text already contains the link, the case that must not be wrapped twice.
        data.setShareInfo("Page_Item", "分享", "好药", "好药 https://h5.example/item?id=1", "https://h5.example/item?id=1");
        ShareProcessor p = new ShareProcessor(activity, data);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 2; i++) {
            p.share(SharePlatform.Copy);
            settle();
            String copied = cm.getPrimaryClip().getItemAt(0).getText().toString();
            // Both times the copy starts with the link, its parameters and a space, so the second
            // share did not build on the first one's output.
            assertTrue(copied, copied.startsWith("好药 https://h5.example/item?id=1&shareFrom=Page_Item&shareChannel=Copy "));
        }
        // The share data's own text is left unchanged by sharing.
        assertEquals("好药 https://h5.example/item?id=1", data.getText());
    }
}
