/*
 * Checks that the photo editor shows a picked JPEG upright by its EXIF orientation, rotates it on
 * request, and saves and returns it as a JPEG. The test writes a 40x20 image tagged rotate-90,
 * opens the editor on its Uri, then clicks rotate, the filter and save. Native graphics mode makes
 * bitmaps really encode and decode, which the shown-width, MIME and size checks need.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Photo edit: the picked photo, upright by its EXIF, rotated by the user, saved as JPEG and returned. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumLaiwangActivityTest {

    @Test
    public void rotatedPhotoIsSavedAndReturned() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Stored 40 pixels wide and 20 high, at JPEG quality 90.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // The EXIF tag says the image needs a quarter turn to show upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumLaiwangActivity.class)
                .putExtra("AlbumLaiwangActivity.path", Uri.fromFile(photo)).putExtra("forResult", true).putExtra("extra_data", 3);
        AlbumLaiwangActivity activity = Robolectric.buildActivity(AlbumLaiwangActivity.class, intent).setup().get();
        // Shown upright, the image is 20 wide, its stored height, which proves the EXIF turn was
        // applied.
        assertEquals(20, ((ImageView) activity.findViewById(R.id.eglView)).getDrawable().getIntrinsicWidth());

        // One more quarter turn from the user turns the 20x40 view back to 40x20, the size
        // expected of the saved file below.
        activity.findViewById(R.id.btnRotate).performClick();
        activity.findViewById(R.id.btnLomo).performClick();
        activity.findViewById(R.id.btnSave).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3, result.getIntExtra("extra_data", 0));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Only the header is decoded, giving the MIME type and size without loading pixels.
        saved.inJustDecodeBounds = true;
        // The saved file comes back as a Uri under this key; its path is read directly.
        FileInputStream in = new FileInputStream(((Uri) result.getParcelableExtra("AlbumHandleActivity.file.uri")).getPath());
        BitmapFactory.decodeStream(in, null, saved);
        in.close();
        assertEquals("image/jpeg", saved.outMimeType);
        assertEquals(40, saved.outWidth);
        assertEquals(20, saved.outHeight);
    }
}
