package com.tmall.wireless.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.selvodor.webview.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A page's js-appcall.html prompt reaches the Tmall plugin of its namespace, whose result calls the page's success or failure function. */
@RunWith(RobolectricTestRunner.class)
public class TMJsBridgeTest {

    @Test
    public void promptCallsThePluginAndItsAnswersCallThePage() {
        H5Pages.started();
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, H5Pages.page(BrowserActivity.class)).setup();
        BrowserActivity activity = controller.get();
        WVUCWebView web = H5Pages.web(activity);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        assertTrue(chrome.onJsPrompt(web, H5Pages.PAGE, "js-appcall.html?TMPageVisibility.watchVisibilitychange:%5B%5D:onShow:onFail", "",
                new JsPromptResult(r -> { })));
        H5Pages.idle();
        assertEquals("javascript:try{onShow({\"code\":0,\"data\":{\"visible\":1}});}catch(e){};", shadowOf(web).getLastLoadedUrl());

        // the page leaving tells the watcher that it is hidden
        controller.pause();
        H5Pages.idle();
        assertEquals("javascript:try{onShow({\"data\":{\"visible\":0},\"code\":0});}catch(e){};", shadowOf(web).getLastLoadedUrl());

        chrome.onJsPrompt(web, H5Pages.PAGE, "js-appcall.html?TMSearch.itemSearch:%5B%5D:onShow:onFail", "", new JsPromptResult(r -> { }));
        H5Pages.idle();
        assertEquals("javascript:try{onFail({});}catch(e){};", shadowOf(web).getLastLoadedUrl());

        chrome.onJsPrompt(web, H5Pages.PAGE, "js-appcall.html?TMSearch.customSize:%5B%22L%22%5D:onShow:onFail", "", new JsPromptResult(r -> { }));
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("L", shadowOf(activity).getResultIntent().getStringExtra("key_intent_size_edit_info_do"));
        assertTrue(activity.isFinishing());
    }
}
