/*
 * Tests that `DdtFileUploadChain` skips empty path entries and uploads the next file. The test
 * writes a three-byte file and builds a chain of an empty entry and that file's path, with a
 * main-looper handler. `startUpload` gets a listener and "refund" as caller data. After the main
 * looper is idled, the finished upload's info must carry the path, business code "tdd" and the
 * caller data, and its url must lead to a file holding the same bytes.
 */
package com.taobao.selvodor.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/** Upload chain: empty entries are skipped and the next file goes to the mtop upload with the business code. */
@RunWith(RobolectricTestRunner.class)
public class DdtFileUploadChainTest {

    @Test
    public void skipsEmptyEntryAndUploadsTheNextFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voucher.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{7, 8, 9});
        out.close();
        // Index 0 receives the upload info and index 1 the url. On error only the code lands in
        // index 1, leaving index 0 null.
        final Object[] got = new Object[2];
        // The empty first entry must be skipped rather than uploaded or treated as an error.
        DdtFileUploadChain chain = new DdtFileUploadChain(new String[]{"", file.getPath()}, new Handler(Looper.getMainLooper()));
        chain.startUpload(new FileUploadBaseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(UploadFileInfo info, String url) {
                got[0] = info;
                got[1] = url;
            }

            @Override
            public void onError(String code, String message, String detail) {
                got[1] = code;
            }

            // The two-argument overloads keep nothing, and no check below depends on them.
            @Override
            public void onFinish(String url) {
            }

            @Override
            public void onError(String code, String message) {
            }
        }, "refund");
        // The chain delivers its callbacks through the main-looper handler, so idling runs them
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        UploadFileInfo info = (UploadFileInfo) got[0];
        assertEquals(file.getPath(), info.getFilePath());
        assertEquals("tdd", info.getBizCode());
        // the caller's private data reaches the file after the skipped entry
        assertEquals("refund", info.getPrivateData());
        // The url is parsed as a `Uri` whose path names a local file. Its bytes must equal the
        // three written above.
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(Uri.parse((String) got[1]).getPath()).toPath()));
    }
}
