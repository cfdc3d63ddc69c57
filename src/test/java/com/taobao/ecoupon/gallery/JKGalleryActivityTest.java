/*
 * Checks saving a picture from the gallery. A long press on the current page image opens a dialog
 * whose first entry saves the picture to the folder JKGalleryModel.getSavePicPath gives, with a
 * toast naming that folder. Each test starts the gallery from a plain host and builds it from the
 * intent that start produced. The save completes later, so the tests poll for the toast, and the
 * second test saves twice to check that a repeat save still succeeds.
 */
package com.taobao.ecoupon.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Gallery: a long press on the shown picture saves it to the photo folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JKGalleryActivityTest {

    @Test
    public void longPressSavesThePicture() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Start index 1 makes the second URL the current page; the image read below is taken at
        // getCurrentItem, so it is the one shown.
        JKGalleryActivity.start(host, new String[]{"http://img.example.com/i/a.jpg", "http://img.example.com/i/b.jpg"}, 1);
        Activity gallery = Robolectric.buildActivity(JKGalleryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.big_gallery);
        ImageView shown = ((JKGalleryPageViewAdapter) pager.getAdapter()).getImages().get(pager.getCurrentItem());
        shown.performLongClick();
        // The first list entry of the long-press dialog is the save action.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);

        String folder = JKGalleryModel.getSavePicPath(gallery);
        // Polls up to 200 rounds, each advancing the main looper clock by 100 ms and sleeping 20
        // ms so background work can post the toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("保存成功，保存到：\n" + folder, ShadowToast.getTextOfLatestToast());
        File[] saved = new File(folder).listFiles();
        // Exactly one file is expected in the folder, a non-empty .jpg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void thePictureCanBeSavedTwice() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JKGalleryActivity.start(host, new String[]{"http://img.example.com/i/a.jpg"}, 0);
        Activity gallery = Robolectric.buildActivity(JKGalleryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.big_gallery);
        ImageView shown = ((JKGalleryPageViewAdapter) pager.getAdapter()).getImages().get(pager.getCurrentItem());

        String folder = JKGalleryModel.getSavePicPath(gallery);
        for (int save = 0; save < 2; save++) {
            // reset clears the previous toast, so the poll waits for this round's toast instead of
            // passing on the first save's.
            ShadowToast.reset();
            shown.performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
            for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals("保存成功，保存到：\n" + folder, ShadowToast.getTextOfLatestToast());
        }
    }
}
