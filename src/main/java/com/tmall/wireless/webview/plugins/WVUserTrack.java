/*
 * Forwards H5 tracking messages ("toUT") to TBS statistics. Functype 2001 marks a page enter and
 * 2101 a custom event. Page enter and leave are tracked only when the context is a
 * BrowserActivity. The current page name and its enter arguments are kept, so that onPause can
 * leave the page and onResume can enter it again with the same arguments. isGoBack, set by onPause
 * or onWebviewGoBack, tags the next enter with isbk=1. Building the enter properties also sends
 * the page's spmcnt value to the supplied Handler.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.statistic.TBS;

import java.util.Properties;

import org.json.JSONObject;

public class WVUserTrack extends WVApiPlugin {

    public static final String PLUGINNAME = "WVTBUserTrack";
    /**
     * Receives the spmcnt value as Message.obj each time enter properties are built from a
     * non-empty url.
     */
    private Handler mHandler;

    /**
     * Fixed at construction; when false, page enter and leave tracking is skipped.
     */
    private boolean isWebViewActivity;

    /**
     * Name of the page currently entered; set by commitPageEnter and cleared only when toUT leaves
     * it for a new page.
     */
    private String mPageName;
    /**
     * Arguments of the last enter, kept through onPause so that onResume can enter the page again.
     */
    private JSONObject mPageEnterKvs;

    /**
     * Consumed by the next commitPageEnter, which resets it, so only the first enter after a pause
     * or back navigation is marked.
     */
    private boolean isGoBack;

    public WVUserTrack(Context activity, Handler handler) {
        mContext = activity;
        isWebViewActivity = (activity instanceof BrowserActivity);
        mHandler = handler;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Only "toUT" is claimed; every other action returns false so the bridge can look for
        // another handler.
        if("toUT".equals(action)){
            toUT(params, callback);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onPause has set isGoBack, this repeated enter carries isbk=1.
        if(isWebViewActivity && mPageEnterKvs != null) {
            commitPageEnter(mPageEnterKvs);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if(isWebViewActivity) {
            if(mPageName != null) {
                TBS.Page.leave(mPageName);
            }
            isGoBack = true;
        }
    }
    
    public void onWebviewGoBack() {
        isGoBack = true;
    }

    
    /**
     * Parse and tracking errors are printed and swallowed; callback.success runs after the try
     * block whether or not anything threw.
     */
    public final void toUT(String params, WVCallBackContext callback) {
        try {
            JSONObject kvs = new JSONObject(params);
            String funcType = kvs.optString("functype");
            // optString returns an empty string for a missing key, so equals cannot fail, and
            // unknown functypes do nothing.
            if (funcType.equals("2001")) { // enter page
                if(isWebViewActivity) {
                    // The previous page is left and both fields are cleared before the new enter,
                    // so two pages are never open at once.
                    if(mPageEnterKvs != null && mPageName != null) { // 指 上一个页面的退出
                        TBS.Page.leave(mPageName);
                        mPageEnterKvs = null;
                        mPageName = null;
                    }
                    commitPageEnter(kvs);
                }
            } else if (funcType.equals("2101")) { // custom event
                // Besides building properties, this call posts spmcnt to mHandler when the url is
                // non-empty.
                Properties properties = getH5PageEnterArgs(kvs);
                String urlPageName = kvs.optString("urlpagename");
                String url = kvs.optString("url");
                // For example, an empty urlpagename with url "a/b?x=1" gives "h5_a/b".
                String pageName = "h5_"+ getH5PageName(urlPageName, url);
                String eventId = "h5_"+ kvs.optString("logkey");
                String eventPage = eventId;
                String logkeyargs = kvs.optString("logkeyargs");
                String equalString = "=";
                // The arguments are packed into one string: "_lka=…,_h5url=…,_cna=…,_h5ea=…".
                StringBuilder sbuilder = new StringBuilder();
                sbuilder.append("_lka"+equalString+logkeyargs);
                sbuilder.append(",_h5url"+equalString+url);
                sbuilder.append(",_cna"+equalString+kvs.optString("cna"));
                sbuilder.append(",_h5ea"+equalString+kvs.optString("extendargs"));
                TBS.Ext.commitEvent(pageName, 2101, eventId, eventPage, null, new String[]{sbuilder.toString()});                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        callback.success();
    }
    
    private boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }
    
    /**
     * Order matters: the args are stored, the page is entered, and then its properties (with isbk
     * when isGoBack is set) are attached to that page name.
     */
    private void commitPageEnter(JSONObject jsonArgs){
        mPageEnterKvs = jsonArgs;
        Properties prop = getH5PageEnterArgs(jsonArgs);
        String urlPageName = jsonArgs.optString("urlpagename");
        String url = jsonArgs.optString("url");
        mPageName = "h5_" + getH5PageName(urlPageName, url); 
        TBS.Page.enter(mPageName);
        if(isGoBack){
            prop.setProperty("isbk", "1"); // go back 
        }
        isGoBack = false;
        TBS.Page.updatePageProperties(mPageName, prop);
    }
    
    private Properties getH5PageEnterArgs(JSONObject jsonArgs) {
        Properties prop = new Properties();
        String url = jsonArgs.optString("url");
        if (url != null && url.length() > 0) {
            prop.setProperty("_h5url", url);
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String spmUrl = uri.getQueryParameter("spm");
                if (spmUrl != null && !spmUrl.isEmpty()) {
                    prop.setProperty("spm-url", spmUrl);
                } else {
                    spmUrl = uri.getQueryParameter("spm");
                    if (spmUrl != null && !spmUrl.isEmpty()) {
                        prop.setProperty("spm-url", spmUrl);
                    } else {
                        prop.setProperty("spm-url", "0.0.0.0");
                    }
                }

                String scmCode = uri.getQueryParameter("scm");
                if (scmCode != null && !scmCode.isEmpty()) {
                    prop.setProperty("scm", scmCode);
                }
            }

            String spmCnt = jsonArgs.optString("spmcnt");
            prop.setProperty("spm-cnt", spmCnt);
            Message msg = new Message();
            msg.obj = spmCnt;
            mHandler.sendMessage(msg);

            String spmPre = jsonArgs.optString("spmpre");
            prop.setProperty("_spmpre", spmPre);
            String lzsid = jsonArgs.optString("lzsid");
            prop.setProperty("_lzsid", lzsid);
            String extendargs = jsonArgs.optString("extendargs");
            prop.setProperty("_h5ea", extendargs);
            String cna = jsonArgs.optString("cna");
            prop.setProperty("_cna", cna);
            // Marks every property set built from a url as coming from an H5 page.
            prop.setProperty("_ish5", "1");
        }
        return prop;
    }
    
    /**
     * Prefers a non-empty urlPageName; otherwise it uses the url up to its first '?', or the whole
     * url when it has none. For example, "a/b?x=1" gives "a/b", and an empty url gives "".
     */
    private String getH5PageName(String urlPageName, String url) {
        String pageName = "";
        if (urlPageName != null && !urlPageName.isEmpty()) {
            pageName = urlPageName;
        } else {
            if (!url.isEmpty()) {
                int pos = url.indexOf("?");
                if (pos == -1) {
                    pageName = url;
                } else {
                    pageName = url.substring(0, pos);
                }
            }
        }
        return pageName;
    }
}
