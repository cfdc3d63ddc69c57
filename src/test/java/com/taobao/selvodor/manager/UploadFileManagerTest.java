/*
 * Sends a file through the shared upload manager and records the listener's callbacks in order. A
 * real file should come back with its path and a URL whose path holds the same bytes. A missing
 * file should start and then fail. Progress callbacks are ignored, so the recorded order stays
 * exact.
 */
package com.taobao.selvodor.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.taobao.selvodor.business.out.UploadFileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** File upload: the uploader stores the file, then the server answers the stored file's URL. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileManagerTest {
    /**
     * Callback order as text, such as "start|completed" or "start|error:" plus the message.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * The data from the last completed upload, read by the assertions.
     */
    private UploadFileData done;

    private final UploadFileManager.OnUploadListener listener = new UploadFileManager.OnUploadListener() {
        @Override
        public void onError(Exception e) {
            events.append("error:").append(e.getMessage());
        }

        @Override
        public void onCompleted(UploadFileData data) {
            events.append("completed");
            done = data;
        }

        @Override
        public void onUpload(double process) {
        }

        @Override
        public void onStart() {
            events.append("start|");
        }
    };

    private void waitForAnswer() throws Exception {
        // Polls up to 500 rounds of 100 ms looper time plus 20 ms of real time until completed or
        // error. On timeout it returns quietly and the assertions fail.
        for (int i = 0; i < 500 && events.indexOf("completed") < 0 && events.indexOf("error") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void uploadedFileIsAnsweredWithItsUrl() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Four known bytes, so the stored copy can be compared byte for byte.
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        UploadFileManager.getInstance().uploadFile("doc/report.jpg", file, "tdd", "jpg", listener);
        waitForAnswer();
        assertEquals("start|completed", events.toString());
        assertEquals("doc/report.jpg", done.getPath());
        // The URL's path names a local file that must hold the same four bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(Uri.parse(done.getOssUrl()).getPath()).toPath()));
    }

    @Test
    public void missingFileIsAnError() throws Exception {
        // onStart still fires before the error for a file that cannot be read.
        UploadFileManager.getInstance().uploadFile("doc/none.jpg", new File("/nonexistent/none.jpg"), "tdd", "jpg", listener);
        waitForAnswer();
        assertTrue(events.toString(), events.toString().startsWith("start|error:"));
    }
}
