package com.tmall.wireless.ui.widget;

import static com.tmall.wireless.address.core.TestAddressView.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.init.JKStartupManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: image views load local files and move CDN URLs to the configured host (image init joined at startup). */
@RunWith(RobolectricTestRunner.class)
public class TMImageViewTest {
    @Test
    public void imageViewLoadsFilesAndRewritesCdnUrls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(60000));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final TMImageView image = new TMImageView(page);
        image.setPlaceHoldImageResId(R.drawable.tm_dialog_default_icon);

        final String[] failed = new String[1];
        image.setFailListener(new TMImageView.LoadFailListener() {
            @Override
            public void onFail(ImageView view, String url, int reason) {
                failed[0] = url;
            }
        });
        image.setImageUrl("https://gw.cdn.example/tfs/banner.jpg");
        runUntil(() -> failed[0] != null);
        assertEquals("https://img.example/tfs/banner.jpg", failed[0]);
        assertNotNull(image.getDrawable());

        File file = new File(app.getCacheDir(), "logo.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        image.setImageUrl(file.getAbsolutePath());
        runUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8);
    }
}
