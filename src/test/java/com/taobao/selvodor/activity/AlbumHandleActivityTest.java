/*
 * Tests the photo-picking sheet: its camera and gallery buttons, the runtime permission step, and
 * what goes back to the caller. Each test starts the sheet with forResult, an extra_data of 2 and
 * a need_beautify flag. Without beautify, a camera photo's path is returned to the caller. With
 * beautify, a gallery pick is handed on to AlbumLaiwangActivity. Camera and storage permissions
 * are granted before each test, and two tests then deny the camera and answer PermissionActivity's
 * request by hand. Results and started intents are read from Robolectric shadows instead of a real
 * caller.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.briretec.bbclient.android.R;
import com.taobao.runtimepermission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Photo pick: camera or gallery after the permission check; the path goes back, or on to the editor. */
@RunWith(RobolectricTestRunner.class)
public class AlbumHandleActivityTest {

    @Before
    public void grant() {
        // Runs before each test; tests that need a refusal deny CAMERA afterwards, which overrides
        // this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    private static AlbumHandleActivity start(boolean beautify) {
        // The extra_data value 2 is expected to come back unchanged in the result intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumHandleActivity.class)
                .putExtra("forResult", true).putExtra("extra_data", 2).putExtra("need_beautify", beautify);
        return Robolectric.buildActivity(AlbumHandleActivity.class, intent).setup().get();
    }

    private static void idle() {
        // One second of looper time lets work queued after a result finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void cameraPhotoIsReturnedToTheCaller() throws Exception {
        AlbumHandleActivity activity = start(false);
        activity.findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The file the camera app was asked to write; the sheet checks this path when the result
        // arrives.
        File out = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

        // the camera app gives up without writing the file: the sheet stays open
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // With no file at the output path, a toast is shown and the sheet stays open for another
        // try.
        assertEquals("图片丢失，请重新拍照", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // An empty file at the output path is enough for the second identical result to be
        // accepted.
        new FileOutputStream(out).close();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The caller gets the absolute path of the photo under this key, next to the echoed
        // extra_data.
        assertEquals(out.getAbsolutePath(), result.getStringExtra("AlbumLaiwangActivity.path.str"));
        assertEquals(2, result.getIntExtra("extra_data", 0));
    }

    @Test
    public void galleryPhotoGoesToTheEditorWhenBeautified() {
        AlbumHandleActivity activity = start(true);
        activity.findViewById(R.id.btnFile).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.fromFile(new File("/sdcard/DCIM/a.jpg"));
        // The gallery answers with a file Uri as the intent data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumLaiwangActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives both the Uri and its plain path string.
        assertEquals(picked, edit.getParcelableExtra("AlbumLaiwangActivity.path"));
        assertEquals("/sdcard/DCIM/a.jpg", edit.getStringExtra("AlbumLaiwangActivity.path.str"));
        // The sheet stays open while the editor runs, presumably to pass the edited result on.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedPermissionKeepsTheSheetOpen() {
        // The camera is denied before start, so the camera click goes through PermissionActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        AlbumHandleActivity activity = start(false);
        activity.findViewById(R.id.btnCamera).performClick();
        // The started intent is the permission request, and building it gives the request screen.
        Activity ask = Robolectric.buildActivity(com.taobao.runtimepermission.PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Request code 1 with result -1, which is PackageManager.PERMISSION_DENIED.
        ask.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        assertEquals("请到设置中开启阿里健康的摄像头和存储权限", ShadowToast.getTextOfLatestToast());
        // Drains every started activity; none of them may be an image capture.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permissionAnsweredAfterRotationOpensTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        AlbumHandleActivity activity = start(false);
        activity.findViewById(R.id.btnCamera).performClick();
        ActivityController<PermissionActivity> ask = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // recreate simulates a rotation; the grant (0, PERMISSION_GRANTED) given to the new
        // instance must still reach the sheet and open the camera.
        ask.recreate();
        ask.get().onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
