/*
 * Tests of `ScanHelper` that render a real barcode to a PNG, set the PNG's path as the
 * "camera.frame" system property, and drive the scan screen until a result comes. `setUp` grants
 * the camera permission and builds a host activity. `scan` starts `HuoyanActivity`, which
 * `scanScreen` builds before firing `surfaceCreated` on its preview callbacks. `runUntil` then
 * advances the main looper until the result is seen. With a callback, the code and its `MaType` go
 * to the callback and the scan screen finishes. With a parser flag and extras, the code goes on to
 * `ScanHandleActivity`.
 */
package com.taobao.selvodor.qcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.briretec.bbclient.android.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.taobao.alijk.activity.ScanHandleActivity;
import com.taobao.ma.common.result.MaType;
import com.taobao.mobile.dipei.HuoyanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Scan: the camera (its frame a setting) shows a code; simple mode answers the callback, else the code goes to its handler. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanHelperTest {
    /**
     * Plain activity that calls `scan`. Its started-activity queue is where `scanScreen` looks for
     * the scan screen.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The permission is granted on the application before any scan starts, so permission
        // checks made by the scan screen pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Points the camera at a picture of the code. */
    static void showCamera(String text, BarcodeFormat format, int width, int height) throws Exception {
        // `BitMatrix` holds one boolean per module pixel. The bitmap below takes the matrix's own
        // width and height.
        BitMatrix m = new MultiFormatWriter().encode(text, format, width, height);
        Bitmap frame = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // Set cells become black and clear cells white, giving the two-tone image a
                // decoder expects.
                frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("frame", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument 100 has no effect and the decoded image matches
        // the matrix exactly.
        frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Stored as a JVM-wide property, so a later `showCamera` call replaces the frame for every
        // following scan.
        System.setProperty("camera.frame", file.getPath());
    }

    /** Opens the scan screen that the helper started, its preview surface ready, and lets the camera run. */
    static Activity scanScreen(Activity from) {
        // The scan helper started this intent from `from`. It must name `HuoyanActivity` or the
        // test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(HuoyanActivity.class.getName(), intent.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(HuoyanActivity.class, intent).setup().get();
        SurfaceView surface = (SurfaceView) scan.findViewById(R.id.surface_view);
        // The callbacks are copied to an array first, so a callback that changes the holder's list
        // during `surfaceCreated` does not disturb this loop.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            c.surfaceCreated(surface.getHolder());
        }
        return scan;
    }

    static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Each round moves the main looper clock 300 ms and sleeps 50 ms so background decoding
        // can progress. That allows at most 200 rounds, about 10 s of real time. On timeout it
        // returns quietly and the following asserts fail.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    @Test
    public void simpleScanAnswersTheCallback() throws Exception {
        showCamera("https://m.briretec/store?shopId=100390443", BarcodeFormat.QR_CODE, 300, 300);
        // A one-element array lets the anonymous callback store the code at index 0 and the type
        // at index 1 from inside its method.
        final Object[] got = new Object[2];
        ScanHelper.getInstance().scan(host, new ScanHelper.Callback() {
            @Override
            public void success(String code, MaType type) {
                got[0] = code;
                got[1] = type;
            }

            @Override
            public void cancel() {
            }
        });
        final Activity scan = scanScreen(host);
        runUntil(() -> got[0] != null);
        assertEquals("https://m.briretec/store?shopId=100390443", got[0]);
        assertEquals(MaType.QR, got[1]);
        // After answering the callback in simple mode, the scan screen finishes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void productCodeGoesToTheScanResultPage() throws Exception {
        // An EAN-13 product code at 400 by 160 pixels, a wide frame suited to a one-dimensional
        // barcode.
        showCamera("6900000000014", BarcodeFormat.EAN_13, 400, 160);
        Bundle extras = new Bundle();
        extras.putString("shopId", "100390443");
        // No callback is given, so the code is handed on with the store flag, and the `shopId`
        // extra travels with it.
        ScanHelper.getInstance().scan(host, null, ParserHelper.s_Q_STORE, extras);
        final Activity scan = scanScreen(host);
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the first intent the scan screen starts, which
        // also ends the wait.
        runUntil(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(ScanHandleActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("6900000000014", next[0].getStringExtra("url"));
        // The scan result page is expected to receive type 1 for this product code.
        assertEquals(1, next[0].getIntExtra("type", 0));
        assertEquals("100390443", next[0].getStringExtra("shopId"));
    }
}
