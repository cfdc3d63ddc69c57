/*
 * Tests the two ways the template service stores templates. handleBirdResponse takes a map from
 * template id to a params JSON string built by birdParams. The checks are that inline data is
 * saved, that a new publish version without data is fetched from the fake TemplateServer, and that
 * an unknown id without data fails. Pushed templates go through TemplateSync as gzipped,
 * Base64-encoded data with an md5 field, and are kept only when the hash matches.
 */
package com.alipay.android.app.ctemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.alipay.android.app.ctemplate.model.Template;
import com.alipay.android.app.ctemplate.sync.TemplateSync;
import com.alipay.android.app.ctemplate.transport.TemplateServer;
import com.alipay.android.app.framework.encrypt.MD5;
import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CdynamicTemplateServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CdynamicTemplateService service = new CdynamicTemplateService();

    /**
     * tplVersion and time are fixed. data is omitted when null, which forces the service to get
     * the template from elsewhere.
     */
    private static String birdParams(String tplId, String publishVersion, String data) {
        JSONObject json = new JSONObject();
        json.put("tplId", tplId);
        json.put("tplVersion", "5.0");
        json.put("publishVersion", publishVersion);
        json.put("time", "1");
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }

    /**
     * Reads the per-id success flag from the result map. Unboxing would throw if the map had no
     * entry for the id.
     */
    private boolean load(String tplId, String birdParams) {
        return service.handleBirdResponse(Collections.singletonMap(tplId, birdParams), context, null).get(tplId);
    }

    @Test
    public void serverTemplatesAreSavedAndNewerVersionsDownloaded() {
        assertTrue(load("QUICKPAY@a", birdParams("QUICKPAY@a", "1", "{\"title\":\"v1\"}")));
        assertEquals("{\"title\":\"v1\"}", service.getTemplateData("QUICKPAY@a"));

        // Another publish version without data: the server's copy is downloaded.
        Template v2 = new Template();
        v2.tplId = "QUICKPAY@a";
        v2.tplVersion = "5.0";
        v2.publishVersion = "2";
        v2.time = "1";
        v2.data = "{\"title\":\"v2\"}";
        TemplateServer.publish(v2);
        // Publish version 2 differs from the stored 1 and no data is given, so the service has to
        // download the v2 published just above.
        assertTrue(load("QUICKPAY@a", birdParams("QUICKPAY@a", "2", null)));
        assertEquals("{\"title\":\"v2\"}", service.getTemplateData("QUICKPAY@a"));

        // A new template the server does not have fails.
        assertFalse(load("QUICKPAY@b", birdParams("QUICKPAY@b", "1", null)));
        // A failed load leaves nothing stored under that id.
        assertNull(service.getTemplate("QUICKPAY@b", null));
    }

    /**
     * Gzips the text as UTF-8 and Base64-encodes it without line breaks as the data, with publish
     * version 7. It then sets "gziped" to true, adds the given md5 and wraps the result as a
     * one-item array with the params under "pl". The gzip stream is closed before reading the
     * bytes so that the trailer is written.
     */
    private static String pushed(String tplId, String text, String md5) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(text.getBytes("UTF-8"));
        gzip.close();
        JSONObject pl = new JSONObject(birdParams(tplId, "7", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)));
        pl.put("gziped", "true");
        pl.put("md5", md5);
        JSONObject item = new JSONObject();
        item.put("pl", pl.toString());
        return new JSONArray().put(item).toString();
    }

    @Test
    public void pushedTemplatesAreSavedOnlyWhenTheirMd5Matches() throws Exception {
        String text = "{\"title\":\"pushed\"}";
        // The md5 is taken over the uncompressed text.
        TemplateSync.instance().saveTemplate(pushed("QUICKPAY@pushed", text, MD5.encryptMd5_32(text)));
        assertEquals(text, service.getTemplateData("QUICKPAY@pushed"));

        // A hash that does not match leaves the template unsaved.
        TemplateSync.instance().saveTemplate(pushed("QUICKPAY@bad", text, "0123"));
        assertNull(service.getTemplate("QUICKPAY@bad", null));
    }
}
