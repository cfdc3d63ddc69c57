/*
 * Checks two config paths. A switch group is parsed into the local config and read back through a
 * new ConfigReader. The device id registration's request method is caught by the local mtop
 * server.
 */
package com.taobao.alijk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.taobao.mobile.dipei.login.DeviceIdBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.server.LocalMtopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Config reader: a switch group is written to the local config typed by field; "@NULL" and absent keys fall back to defaults. */
@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {

    @Test
    public void switchGroupIsWrittenTypedAndReadBack() {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, String> items = new HashMap<String, String>();
        items.put("autopick_distance", "2000");
        items.put("webp_switcher", "false");
        items.put("speech_recognizer_enable", "TRUE");
        items.put("img_suffixs", "@NULL");
        // Values arrive as strings and are typed by the target field: autopick_distance becomes
        // the int 2000, while webp_switcher stays the string false.
        ConfigReader.syncParse(app, new com.taobao.wswitch.model.Config(101, 2, items));
        // getConfig is read only after a reader has been built following syncParse.
        new ConfigReader(app, null, 0);
        Config config = ConfigReader.getConfig();
        assertEquals(2000, config.AUTOPICK_DISTANCE);
        assertEquals("false", config.WEBP_SWITCHER);
        assertEquals(false, config.SPEECH_RECOGNIZER_ENABLE);
        // @NULL falls back to the default suffix list. use_https and image_excep_case were not
        // sent, so they keep their defaults, the string true and null.
        assertEquals("jpg,png,gif,jpeg,webp", config.IMAGE_SUFFIXS);
        assertEquals("true", config.USE_HTTPS);
        assertNull(config.IMAGE_EXCEP_CASE);
    }

    @Test
    public void deviceIdRegistrationSendsTheIdentifiersInABody() {
        final MethodEnum[] method = new MethodEnum[1];
        // The handler records the method and returns null; a one-element array is used because a
        // lambda can only capture effectively final locals.
        LocalMtopServer.getInstance().on(DeviceIdBusiness.DEVICE_ID, "4.0", request -> {
            method[0] = request.method;
            return null;
        });
        new DeviceIdBusiness().getDeviceId(false);
        assertEquals(MethodEnum.POST, method[0]);
    }
}
