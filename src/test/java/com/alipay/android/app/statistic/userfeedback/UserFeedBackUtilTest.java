/*
 * Checks two dialogs. A screenshot observer registered on an activity reacts to a content change
 * on a MediaStore image whose name and relative path look like a screenshot: it shows one feedback
 * prompt and shows no second one for a repeated change right afterwards. The fingerprint update
 * helper shows a dialog with its update message and positive button text.
 */
package com.alipay.android.app.statistic.userfeedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.alipay.android.app.smartpay.fingerprint.FingerprintCashierUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserFeedBackUtilTest {

    @Test
    public void screenshotOnACashierPageAsksForFeedbackOncePerQuietPeriod() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserFeedBackUtil.getInstance().registerScreenShotObserver(activity);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Screenshot_0101.png");
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/Screenshots/");
        // The inserted row supplies the URI that both notifyChange calls report; its display name
        // and Pictures/Screenshots/ path are what make it look like a screenshot.
        Uri shot = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        activity.getContentResolver().notifyChange(shot, null);
        // The looper is idled so that any observer work posted to it runs before the dialogs are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals("截屏了，要反馈问题吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.getContentResolver().notifyChange(shot, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still 1 because a second change inside the quiet period must not show
        // another dialog.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void fingerprintServiceUpdateAsksToUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL and both false flags are passed through unchanged; the test checks only the
        // message and the positive button's text.
        FingerprintCashierUpdate.getInstance().showDialogUpdateService(activity, "https://fp.example/service.apk", false, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("指纹服务需要更新", shadowOf(dialog).getMessage().toString());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
