/*
 * Opens the qualification page for seeded shop 100390443 and checks the summary and licence names
 * it shows. It then clicks the first licence photo and follows the started intent into the
 * gallery. Building the gallery from that same intent checks that the extras alone are enough to
 * show the photos.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.ecoupon.gallery.JKGalleryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Store qualifications: the shop summary and its licences; a licence photo opens the gallery on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MedicineStoreQualificationActivityTest {

    @Test
    public void listsLicencesAndPhotoOpensGallery() {
        // Only the shop id is passed; the summary and the licence list are loaded from it.
        Activity activity = Robolectric.buildActivity(MedicineStoreQualificationActivity.class,
                new Intent().putExtra("BUNDLE_KEY_SHOP_ID", "100390443")).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity.getWindow().getDecorView());
        // Each "|" ties a match to the end of one shown text, so these are whole lines of the
        // summary.
        assertTrue(shown, shown.contains("康源医药批发|") && shown.contains("配送方式：商家配送|"));
        assertTrue(shown, shown.contains("药品经营许可证|") && shown.contains("营业执照|") && shown.contains("GSP认证证书|"));
        // findViewById returns the first view with this id in the tree, which is the first licence
        // row's photo.
        activity.findViewById(R.id.selvodor_b2b_qualification_list_item_pic).performClick();
        Screens.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JKGalleryActivity.class.getName(), next.getComponent().getClassName());
        // The gallery gets four picture URLs in one string array.
        assertEquals(4, next.getStringArrayExtra(JKGalleryModel.KEY_PIC_URLS).length);
        // Built from the started intent itself, so the gallery sees exactly the extras the click
        // sent.
        Activity gallery = Robolectric.buildActivity(JKGalleryActivity.class, next).setup().get();
        // "1/4" means the gallery opens at the first of the four pictures.
        assertTrue(Screens.texts(gallery.getWindow().getDecorView()).contains("1/4|"));
    }
}
