/*
 * Checks that a log line written after startup lands in the single local log file and that a
 * feedback upload sends that file. Uploads go to a temporary folder named by a system property,
 * which tearDown clears. The log writer runs on its own looper thread, so the test runs that
 * looper before asking for the upload.
 */
package com.taobao.selvodor.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;

import com.taobao.diandian.util.SelvodorLogHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.tao.log.TLogInitializer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remote log: after startup the app's log lines are written to the local log file, and a feedback upload sends it. */
@RunWith(RobolectricTestRunner.class)
public class DebugLogRegisterTest {

    @After
    public void tearDown() {
        System.clearProperty("uploader.dir");
    }

    /**
     * Walks dir depth-first and adds every plain file to out; a directory whose listing returns
     * null is skipped.
     */
    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    collect(f, out);
                } else {
                    out.add(f);
                }
            }
        }
    }

    @Test
    public void logLinesAreWrittenAndUploadedOnFeedback() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // The uploader stores what it receives under this temporary folder.
        File store = Files.createTempDirectory("uploads").toFile();
        System.setProperty("uploader.dir", store.getPath());
        assertTrue(JKStartupManager.getInstance(app).waitUntilFinish(20000));
        TaoLog.Logi("DebugLogRegisterTest", "采购单提交失败");
        // the file writer takes lines on its own thread: let it take this one before the upload flushes
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && "tlog_write".equals(t.getName())) {
                shadowOf(((HandlerThread) t).getLooper()).idle();
            }
        }

        SelvodorLogHelper.uploadTlog(app, false, SelvodorLogHelper.UPLOAD_FOR_FEEDBACK);
        // Exactly one local log file is expected; its start is compared with what was sent.
        File[] logs = TLogInitializer.getLogDir().listFiles();
        assertEquals(1, logs.length);
        List<File> uploaded = new ArrayList<File>();
        // Starts empty so the loop below runs until enough has been sent.
        byte[] sent = new byte[0];
        // Polls up to 1500 × 20 ms of real time. It stops once a single stored file holds more
        // than 100 bytes, and keeps the last read while the file count is not one.
        for (int i = 0; i < 1500 && sent.length <= 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            uploaded.clear();
            collect(store, uploaded);
            sent = uploaded.size() == 1 ? Files.readAllBytes(uploaded.get(0).toPath()) : sent;
        }
        assertEquals(1, uploaded.size());
        // The upload is stored under a tlog folder.
        assertEquals("tlog", uploaded.get(0).getParentFile().getName());
        assertTrue(sent.length > 100);
        // the app keeps logging: what was sent is the start of the local file
        byte[] local = Files.readAllBytes(logs[0].toPath());
        assertTrue(Arrays.equals(sent, Arrays.copyOf(local, sent.length)));
    }
}
