/*
 * Handles a JavaScript prompt message from a WebView. parseJsPrompt splits the text after the
 * prefix into colon-separated fields, and invokeJsInterface reads the first field as a dotted name
 * and the second as a URL-encoded request. processInternal acts only on the triggerAction name: it
 * loads the first JSON array element, minus a "link:url=" prefix, in the same WebView when that
 * element is an http or https URL.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.uc.webview.export.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TMBridgeUtil {
    private static final String PROMPT_DELIMITER = ":";
    private static final String PROMPT_PREFIX = "js-appcall.html";

    private static final String ACTION_TRIGGERACTION = "triggerAction";


    /**
     * Returns true whenever the prompt has at least four fields, whether or not anything is
     * loaded, and false otherwise.
     */
    public static boolean invokeJsInterface(Context context, WebView webView ,String promptMessage){

        boolean jsbResult = false;
        List<String> params = parseJsPrompt(promptMessage);
        if(params.size() >= 4){
            String fullJsbName = params.get(0);
            if(!TextUtils.isEmpty(fullJsbName) && fullJsbName.contains(".")){
                // The contains check guarantees at least two parts, so names[1] exists. For
                // example, "x.triggerAction" selects "triggerAction", and in "a.b.c" only "b" is
                // used.
                String[] names = fullJsbName.split("\\.", -1);
                String jsbName = names[0];
                String jsbFullName = names[1];
                // Set before decoding so that a decode failure still returns true but skips
                // processInternal.
                jsbResult = true;
                String request;
                try {
                    request = URLDecoder.decode(params.get(1), "UTF-8");
                } catch (Exception e) {
                    return jsbResult;
                }

                processInternal(context, jsbFullName, request, webView);
            } else {
                jsbResult = true;
            }
        }
        return jsbResult;
    }

    private static void processInternal(Context context, String jsbInnerName, String request, WebView webView) {
        if(ACTION_TRIGGERACTION.equals(jsbInnerName)){
            try {
                JSONArray array = null;
                if(request != null){
                    array = new JSONArray(request);
                }
                if(array != null && array.length() > 0){
                    // Only the first array element is read, and only its first "link:url=" is
                    // removed.
                    String jsonStr = array.getString(0).replaceFirst("link:url=","");
                    if (isWebUrl(jsonStr)) {
                        // Stops the current load before starting the new URL.
                        webView.stopLoading();
                        webView.loadUrl(jsonStr);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Trimming first means leading spaces do not hide the scheme; the scheme compare ignores
        // case, so "HTTPS" passes.
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static  List<String> parseJsPrompt(String message) {
        List<String> resultList = new ArrayList<String>();

        if(message != null && message.startsWith(PROMPT_PREFIX)) {
            // Skips the prefix plus one more character, the separator after it. For example,
            // "js-appcall.html?p.q:r:s:t" gives ["p.q","r","s","t"]. split drops trailing empty
            // fields, so "p.q:r::" gives two fields.
            String[] strs = message.substring(PROMPT_PREFIX.length() + 1).split(PROMPT_DELIMITER);
            for (int i = 0; i < strs.length; i++) {
                resultList.add(strs[i]);
            }
        }

        return resultList;
    }
}
