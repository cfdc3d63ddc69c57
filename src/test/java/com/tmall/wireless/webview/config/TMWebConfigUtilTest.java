package com.tmall.wireless.webview.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.selvodor.webview.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The URL white list (Orange group url_white_list): hosts and their sub-domains pass, look-alikes don't, other schemes aren't checked. */
@RunWith(RobolectricTestRunner.class)
public class TMWebConfigUtilTest {

    @Test
    public void whiteListAdmitsListedDomainsOnly() throws InterruptedException {
        H5Pages.started();
        // the group reaches the list from the config service's thread, after startup
        for (int i = 0; i < 200 && !TMWebConfigUtil.hasPermission2Access("https://taobao.com/"); i++) {
            Thread.sleep(50);
            H5Pages.idle();
        }
        assertTrue(TMWebConfigUtil.hasPermission2Access("https://taobao.com/"));
        assertTrue(TMWebConfigUtil.hasPermission2Access("http://h5.m.taobao.com/a.html?x=1"));
        assertFalse(TMWebConfigUtil.hasPermission2Access("https://eviltaobao.com/a.html"));
        assertFalse(TMWebConfigUtil.hasPermission2Access("https://taobao.com.evil.test/a.html"));
        assertTrue(TMWebConfigUtil.hasPermission2Access("about:blank"));
        assertTrue(TMWebConfigUtil.hasPermission2Access("file:///android_asset/h5/index.html"));
        assertTrue(TMWebConfigUtil.hasPermission2Access("tel:10086"));
    }
}
