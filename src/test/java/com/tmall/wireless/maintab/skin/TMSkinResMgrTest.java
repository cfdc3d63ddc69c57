/*
 * Builds a zip in the skin cache folder and names it after its own MD5 hash. It then inits the
 * skin manager with a config whose single style gives that hash and a time window. The test checks
 * the unzipped image, a value from a module, and the window through isValid. Re-initing with
 * enable false turns the skin off.
 */
package com.tmall.wireless.maintab.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: a skin config whose image zip is in the cache (as a download leaves it) is checked, unzipped and served in its time window. */
@RunWith(RobolectricTestRunner.class)
public class TMSkinResMgrTest {
    @Test
    public void cachedZipIsCheckedUnzippedAndServed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the cache folder where the manager looks for an already downloaded zip.
        File folder = new File(app.getCacheDir(), "sk_zipfolder");
        folder.mkdirs();
        File zip = new File(folder, "pending.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The zip holds two entries: a three-byte image and a one-byte entry whose name climbs one
        // directory up.
        out.putNextEntry(new ZipEntry("tab_home.png"));
        out.write(new byte[]{1, 2, 3});
        out.putNextEntry(new ZipEntry("../escape.png"));
        out.write(new byte[]{4});
        out.close();
        StringBuilder md5 = new StringBuilder();
        // Each digest byte is masked to 0 to 255 and written as two lowercase hex digits, so 0x0A
        // becomes "0a". The result is 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(zip.toPath()))) {
            md5.append(String.format("%02x", b & 0xff));
        }
        // The file name equals imgZipMd5 in the config, so init can take the cached file instead
        // of downloading it.
        assertTrue(zip.renameTo(new File(folder, md5 + ".zip")));

        // currentSytleId 7 picks the only style, whose window runs from 1000 to 2000.
        String conf = "{\"currentSytleId\":7,\"enable\":true,\"styles\":[{\"id\":7,\"name\":\"新春\",\"startTime\":1000,\"endTime\":2000,"
                + "\"imgZipUrl\":\"https://skin.example/7.zip\",\"imgZipMd5\":\"" + md5 + "\","
                + "\"modules\":[{\"name\":\"tabbar\",\"textColor\":\"#FF0000\"}]}]}";
        TMSkinResMgr skin = TMSkinResMgr.getInstance();
        assertTrue(skin.init(app, conf));
        String path = skin.getImgPath("tab_home.png");
        // A length of 3 shows the entry was unzipped with its bytes intact.
        assertEquals(3, new File(path).length());
        // an entry climbing out of the folder is kept inside it
        assertEquals(new File(path).getParent(), new File(skin.getImgPath("escape.png")).getParent());
        assertFalse(new File(folder, "escape.png").exists());
        assertEquals("#FF0000", skin.getRes("tabbar", "textColor"));
        // 1500 falls inside the 1000 to 2000 window; 2001 is past its end.
        assertTrue(skin.isValid(1500));
        assertFalse(skin.isValid(2001));

        // With enable false, init reports failure, and the skin previously set up is no longer
        // valid even inside its window.
        assertFalse(skin.init(app, new JSONObject(conf).put("enable", false).toString()));
        assertFalse(skin.isValid(1500));
    }
}
