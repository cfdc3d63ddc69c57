/*
 * Sends js-bridge calls through the web view's chrome client the way a page would and reads each
 * answer back as the last javascript: URL loaded into the web view. Each prompt message names a
 * plugin and method, URL-encoded JSON arguments, and the success and failure function names. The
 * first test covers three calls: a visibility watcher that reports again when the activity pauses,
 * a method that answers through the failure function, and one that finishes the activity with a
 * result. The second answers a contact pick from a content provider registered under the contacts
 * authority.
 */
package com.tmall.wireless.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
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

        // The text after ? splits on colons into Plugin.method, the encoded arguments (%5B%5D is
        // an empty JSON array), the success function and the failure function.
        assertTrue(chrome.onJsPrompt(web, H5Pages.PAGE, "js-appcall.html?TMPageVisibility.watchVisibilitychange:%5B%5D:onShow:onFail", "",
                new JsPromptResult(r -> { })));
        H5Pages.idle();
        // The watcher answers at once, through the success function onShow, with visible 1.
        assertEquals("javascript:try{onShow({\"code\":0,\"data\":{\"visible\":1}});}catch(e){};", shadowOf(web).getLastLoadedUrl());

        // the page leaving tells the watcher that it is hidden
        controller.pause();
        H5Pages.idle();
        // The same callback now reports visible 0. Its key order differs from the first answer, so
        // each expected string matches the exact text that path produces.
        assertEquals("javascript:try{onShow({\"data\":{\"visible\":0},\"code\":0});}catch(e){};", shadowOf(web).getLastLoadedUrl());

        chrome.onJsPrompt(web, H5Pages.PAGE, "js-appcall.html?TMSearch.itemSearch:%5B%5D:onShow:onFail", "", new JsPromptResult(r -> { }));
        H5Pages.idle();
        // itemSearch answers through the failure function with an empty object.
        assertEquals("javascript:try{onFail({});}catch(e){};", shadowOf(web).getLastLoadedUrl());

        // %5B%22L%22%5D is ["L"], and that L is expected in the result intent's extra.
        chrome.onJsPrompt(web, H5Pages.PAGE, "js-appcall.html?TMSearch.customSize:%5B%22L%22%5D:onShow:onFail", "", new JsPromptResult(r -> { }));
        // No idle comes first: setting the result and finishing are expected to happen inside the
        // prompt call itself.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("L", shadowOf(activity).getResultIntent().getStringExtra("key_intent_size_edit_info_do"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedContactIsAnsweredToThePage() {
        // Registers the provider below under the contacts authority so the picked contact URI
        // resolves to it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        H5Pages.started();
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, H5Pages.page(BrowserActivity.class)).setup().get();
        WVUCWebView web = H5Pages.web(activity);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, H5Pages.PAGE, "js-appcall.html?TMContactPlugin.getContact:%5B%5D:onPick:onFail", "",
                new JsPromptResult(r -> { }));
        H5Pages.idle();
        // Answers the picker activity that the plugin started with RESULT_OK and a contacts data
        // URI.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        H5Pages.idle();
        // The answer joins the provider's display_name and data1 values with code 0.
        assertEquals("javascript:try{onPick({\"name\":\"张三\",\"number\":\"13800000000\",\"code\":0});}catch(e){};", shadowOf(web).getLastLoadedUrl());
    }

    /** The phone's contacts: one person with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns mirror the contacts _id, display_name and data1 (the number). The URI,
            // projection and selection are ignored, so every query gets this one row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
            cursor.addRow(new Object[]{"1", "张三", "13800000000"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
