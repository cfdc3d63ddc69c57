/*
 * Holds three view tests. The first waits until the remote web config has replaced local data and
 * runs the splash activity so the image config is read. It then expects a CDN URL to be requested
 * on the rewritten host, seen through the fail listener, with a drawable still shown, and a local
 * PNG path to load as an 8-pixel-wide bitmap. The second draws a rounded image view into a 20x20
 * bitmap and checks the centre pixel for a colour drawable and for a bitmap set later. The third
 * holds back the AsyncTask queue so a cached gif's task is still pending when the view is rebound
 * to a plain image. It then expects the plain image's size to survive the end of the gif task.
 */
package com.tmall.wireless.ui.widget;

import static com.tmall.wireless.address.core.TestAddressView.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.fundamental.widget.image.feature.extend.RoundRectFeature;
import com.briretec.bbclient.android.R;
import com.briretec.bbclient.android.StartApp;
import com.taobao.alijk.activity.SplashActivity;
import com.taobao.alijk.view.JkImageGifView;
import com.taobao.nbcache.MultiNBCache;
import com.taobao.qui.image.FeatureImageView;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 7: image views load local files and move CDN URLs to the configured host (image config read when the app is first in the foreground). */
@RunWith(RobolectricTestRunner.class)
public class TMImageViewTest {
    @Test
    public void imageViewLoadsFilesAndRewritesCdnUrls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the foreground task reads the image config once: wait, as startup's Orange listener
        // does, until Orange has answered (the host delivers its bind on the main looper)
        runUntil(() -> !JKOrangeConfigCenterUtil.getInstance().isDataFromLocal("selvodor_webconfig"));
        // the splash screen starts the first-foreground tasks (image config) once startup is done
        Activity page = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle(page);
        final TMImageView image = new TMImageView(page);
        // After the remote load fails, the view must still hold a drawable, which the assertion
        // after the loop checks.
        image.setPlaceHoldImageResId(R.drawable.tm_dialog_default_icon);

        // A one-element array, so the anonymous listener can store the failed URL that the polling
        // lambda reads.
        final String[] failed = new String[1];
        image.setFailListener(new TMImageView.LoadFailListener() {
            @Override
            public void onFail(ImageView view, String url, int reason) {
                failed[0] = url;
            }
        });
        runUntil(() -> {
            image.setImageUrl("https://gw.cdn.example/tfs/banner.jpg");
            return "https://img.example/tfs/banner.jpg".equals(failed[0]);
        });
        assertNotNull(image.getDrawable());

        File file = new File(app.getCacheDir(), "logo.png");
        FileOutputStream out = new FileOutputStream(file);
        // An 8x6 PNG; the poll checks for width 8 to tell the loaded file apart from the
        // placeholder.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        image.setImageUrl(file.getAbsolutePath());
        runUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8);
    }

    /** A rounded image view still shows a colour placeholder, and a bitmap when the rounding is added after layout. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedImageViewShowsPlaceholderAndLateAddedRounding() {
        FeatureImageView view = new FeatureImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // EXACTLY 20 px both ways, matching the 20x20 bitmap it is drawn into.
        int spec = View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 20, 20);
        // The rounding is added only after measure and layout, which is the case under test.
        view.addFeature(new RoundRectFeature());
        Bitmap out = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        // The centre pixel (10,10) lies away from the rounded corners, so it must show the
        // drawable's colour.
        assertEquals(Color.RED, out.getPixel(10, 10));

        Bitmap blue = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // A bitmap is set and the view laid out again, to check that the late-added rounding also
        // draws bitmap content.
        view.setImageBitmap(blue);
        view.measure(spec, spec);
        view.layout(0, 0, 20, 20);
        // Cleared so that a leftover red pixel cannot decide the next check.
        out.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(out));
        assertEquals(Color.BLUE, out.getPixel(10, 10));
    }

    /** A gif view rebound to a plain image keeps that image's size when the earlier gif task ends. */
    @Test
    public void gifViewReboundToImageIgnoresTheEarlierGifTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JkImageGifView view = new JkImageGifView(app);
        // With origin size on, the view is expected to measure to the decoded image's size, which
        // the final assertions compare.
        view.setUseOriginSize(true);
        // Width and height reported by the decode listener, overwritten by whichever decode
        // reports last.
        final int[] decoded = new int[2];
        view.setDecodeListener(new JkImageGifView.DecodeListener() {
            @Override
            public void onDecode(int width, int height) {
                decoded[0] = width;
                decoded[1] = height;
            }
        });
        // The cache must be initialised before the write below can store the gif.
        runUntil(MultiNBCache::isInited);
        // a 30x20 gif, cached so that its task needs no network
        String gifUrl = "https://img.example/anim.gif";
        MultiNBCache.write("jkGifBlock", gifUrl, Base64.decode("R0lGODlhHgAUAIEAAP8AAAD/AAAA/////yH5BAAKAAAALAAAAAAeABQAAAL/BAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQVCBAgAABAgQIECBAgAABAgQIECBAgAABAgQIECBAgAABAgQIECBAgAABAgQIECBAgAABAgQIECBAgAABAgQIECBAgAABAgQIECBAgAABAgQIECDAAgA7", 0), false, -1);
        File file = new File(app.getCacheDir(), "plain.png");
        FileOutputStream out = new FileOutputStream(file);
        // 120x90 differs from the gif's 30x20, so the final size shows which image won.
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // hold the gif task in the queue while the view is rebound to the plain image
        final CountDownLatch hold = new CountDownLatch(1);
        // execute() runs AsyncTasks one at a time on the default serial executor, so this blocking
        // task keeps later AsyncTasks, the gif task among them, from starting until the latch
        // opens.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return null;
            }
        }.execute();
        // The gif is bound first and the plain image right after, while the gif task cannot yet
        // run.
        view.setUrlOrPath(gifUrl);
        view.setUrlOrPath(file.getAbsolutePath());
        // This wait ends only if the plain image decodes without going through the held queue; the
        // test relies on that.
        runUntil(() -> decoded[0] > 0);
        // The plain image's size is saved now, before the released gif task gets a chance to
        // report its own.
        int width = decoded[0];
        int height = decoded[1];
        // Opens the latch so the held task ends and the gif task can run.
        hold.countDown();
        final CountDownLatch done = new CountDownLatch(1);
        // A marker task queued behind the gif task; with the serial executor its body starts only
        // after the gif task's background work is done.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                done.countDown();
                return null;
            }
        }.execute();
        // After the marker has run, the gif task's completion may still be posted to the main
        // thread; the always-true wait that follows is meant to let it run.
        runUntil(() -> done.getCount() == 0);
        runUntil(() -> true);

        // UNSPECIFIED lets the view pick its own size, so the measure shows the size it kept after
        // the gif task ended.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(width, view.getMeasuredWidth());
        assertEquals(height, view.getMeasuredHeight());
    }
}
