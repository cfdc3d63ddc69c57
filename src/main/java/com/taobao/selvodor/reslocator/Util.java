/*
 * Routing helper that turns a URI string into an Intent and can also start it. getIntent sends
 * mail and phone URIs to the system and weex-flagged URIs to the weex activity. Http URIs and
 * unknown hosts go to the in-app browser, and URIs on the configured scheme and host go through
 * the resource locator, with the portal page as the fallback when nothing matches. The locator is
 * built once on demand, after a Proxy is registered, and the scheme and host used for matching are
 * mutable statics that UriProcessor also reads.
 */
package com.taobao.selvodor.reslocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.atlas.framework.Atlas;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.IProxy;
import com.alibaba.android.resourcelocator.IResourceLocator;
import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;
import com.alibaba.android.resourcelocator.impl.ResourceLocator;
import com.taobao.alijk.utils.JKUriUtil;
import com.taobao.selvodor.utils.MotuHelper;

import java.util.Map;

/**
 * Util for resource locator
 */
public class Util {
    /**
     * Extra key under which the portal intent carries a notice that the requested page is not
     * supported.
     */
    public static final String DEFAULT_RES_LOCATE_NOTIFY = "DEFAULT_RES_LOCATE_NOTIFY";

    private static IResourceLocator mLocator;
    private static Object mLock = new Object();

    /**
     * Defaults for page URIs; setHost and setScheme change what getIntent, getWeexIntent and
     * UriProcessor.digest accept.
     */
    private static String host = "page.selvodor";
    private static String scheme = "selvodor";

    public static boolean initResourceLocator(Context context) {
        synchronized (mLock) {
            // Only the first call with a non-null context builds anything, and the proxy is
            // registered with ProxyFactory before the ResourceLocator is constructed. Returns true
            // whenever a locator exists, including one from an earlier call.
            if(mLocator == null&& context != null) {
                Proxy proxy = new Proxy(context);
                ProxyFactory.registerProxy(proxy);
                mLocator = new ResourceLocator(context);
            }
            return mLocator != null;
        }
    }


    public static void openSelvodor(Context context, String uri, boolean createNewTaskFlag) {
        openSelvodor(context, uri, createNewTaskFlag, null);
    }

    /**
     * 打开阿里健康内容（包含h5及原生页面）
     * @param resBundle 额外数据
     */
    public static void openSelvodor(Context context, String uri, boolean createNewTaskFlag, Bundle resBundle){
        // A null intent means nothing is started. The bundle's extras are merged first, so an spm
        // value from the query overrides any spm in resBundle.
        Intent intent = getIntent(context, uri, createNewTaskFlag);
        if(intent != null && resBundle != null){
            intent.putExtras(resBundle);
        }
        if(intent != null) {
            // spm is read from the uri as passed in, before getIntent rewrites any prefix.
            String spm = JKUriUtil.getQueryParameter(uri,"spm");
            if (!TextUtils.isEmpty(spm)){
                intent.putExtra("spm",spm);
            }
            context.startActivity(intent);
        }
    }

    public static void openSelvodorForResult(Context context, int requestCode, String uri, boolean createNewTaskFlag) {
        Intent intent = getIntent(context, uri, createNewTaskFlag);
        // Only an Activity context can receive a result, so for any other context nothing is
        // started.
        if(intent != null && context instanceof Activity) {
            String spm = JKUriUtil.getQueryParameter(uri,"spm");
            if (!TextUtils.isEmpty(spm)){
                intent.putExtra("spm",spm);
            }
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 获取alijk的Intent
     */
    public static Intent getIntent(Context context, String uri, boolean createNewTaskFlag){
        Intent intent = null;
        if(context != null){
            String orgSchemeUrl=uri;
            if(TextUtils.isEmpty(uri)){
                intent = getDefaultIntent(context, createNewTaskFlag);
            }else {
                if (uri.startsWith("mailto:") || uri.startsWith("tel:")) {
                    intent = getSystemIntent(uri);
                } else {

                    String url = uri.replace("http://m.briretec/", "selvodor://page.selvodor/").replace("https://m.briretec/", "selvodor://page.selvodor/")
                            .replace("selvodor://m.briretec/", "selvodor://page.selvodor/");

                    // The weex check runs before the http check, so an http URL carrying _wx_tpl
                    // or wh_weex=true opens the weex activity rather than the browser.
                    Intent weexIntent=getWeexIntent(context,url);

                    if(weexIntent!=null){
                        if (createNewTaskFlag || !(context instanceof Activity))
                            weexIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent = weexIntent;
                    }else if (url.toLowerCase().startsWith("http")) {
                        intent = getHybridIntent(context, url);
                    } else {
                        Uri data = Uri.parse(url);
                        if (data != null && getScheme().equalsIgnoreCase(data.getScheme())) {
                            if (getHost().equalsIgnoreCase(data.getHost())) {
                                if (mLocator == null && !initResourceLocator(context)) {
                                    return intent;
                                }
                                // launchDirectly is false, so the locator only returns the intent.
                                // It is copied, and NEW_TASK is added when requested or when the
                                // context is not an Activity, because starting from a non-Activity
                                // context needs a new task.
                                LocateResult result = mLocator.locateResource(url, false, null);
                                if (result.success) {
                                    intent = new Intent(result.intent);
                                    if (createNewTaskFlag || !(context instanceof Activity))
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    return intent;
                                } else {
                                    // A known host with an unmatched page is reported. Both
                                    // outcomes end on the portal page: the first returns it
                                    // directly, the second through the fallback after this block.
                                    MotuHelper.getInstance().commitFail("PAGE_ROUTE", "pageRouteError", orgSchemeUrl, "NO_MATCHED_PAGE", "没有匹配该url的页面");
                                    IProxy proxy = ProxyFactory.getProxy();
                                    if (proxy != null && !TextUtils.isEmpty(proxy.getUriProcessor().getResourceName())) {
                                        //host正确但path错误的情况下，跳转到默认页
                                        return getDefaultIntent(context, createNewTaskFlag);
                                    }
                                }
                            } else {
                                //非阿里健康域名，跳alijk路由处理
                                if (!url.startsWith("http"))//http当前忽略不处理
                                    MotuHelper.getInstance().commitFail("PAGE_ROUTE", "pageRouteError", orgSchemeUrl, "UNKNOWN_HOST", "打开了未知Host的url");
                                // getSelvodorJumpIntent always builds an intent, so an unknown
                                // host on the configured scheme opens the browser and never
                                // reaches the fallback below.
                                intent = getSelvodorJumpIntent(context, url);
                                if (intent != null) {
                                    if (!(context instanceof Activity)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    return intent;
                                }
                            }
                            //alijk主路由处理不了的,跳alijk默认页
                            intent = getDefaultIntent(context, createNewTaskFlag);
                        } else {
                            // A scheme other than the configured one ends on the portal page.
                            if (!url.startsWith("http")) {//http当前忽略不处理
                                MotuHelper.getInstance().commitFail("PAGE_ROUTE", "pageRouteError", orgSchemeUrl, "UNKNOWN_SCHEME", "打开了未知scheme的url");
                            }
                            intent = getDefaultIntent(context, createNewTaskFlag);
                        }
                    }
                }
            }
        }
        return intent;
    }

    /**
     * 生成默认页面的intent
     */
    private static Intent getDefaultIntent(Context context,boolean createNewTaskFlag){
        Intent intent = null;
        try {
            // The portal activity class is loaded through the portal bundle's class loader when
            // Atlas has one, else through this class's loader; a load failure is printed and
            // yields null.
            ClassLoader loader = Atlas.getInstance().getBundleClassLoader("com.taobao.selvodor.portal");
            if(loader == null){
                loader = Util.class.getClassLoader();
            }
            Class intentClass = loader.loadClass("com.taobao.selvodor.activity.PortalActivity");
            intent = new Intent(context, intentClass);
            // CLEAR_TOP goes with NEW_TASK so activities above an existing portal instance are
            // cleared.
            if (createNewTaskFlag || !(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(DEFAULT_RES_LOCATE_NOTIFY,"暂不支持此功能~");
        }catch(Exception e){
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * 保证返回为非跳系统浏览器的Intent
     */
    public static Intent getHybridIntent(Context context, String uri){
        // The browser intent is never null; this method only adds NEW_TASK for non-Activity
        // contexts.
        Intent intent = getSelvodorJumpIntent(context,uri);
        if (intent!=null && !(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 通过主路由打开h5页面
     */
    private static Intent getSelvodorJumpIntent(Context context, String uri){
        Intent intent = new Intent();
        intent.setClassName(context,"com.taobao.selvodor.webview.BrowserActivity");
        intent.putExtra("BROWSER_INIT_URL", uri);
        return intent;
    }

    /**
     * 获取支持weex页面跳转的intent
     */
    private static Intent getWeexIntent(Context context,String url){
        Intent intent=null;
        if(!TextUtils.isEmpty(url) && ( url.startsWith("http") || url.startsWith(getScheme()+"://"+getHost()+"/"))){
            Uri data = Uri.parse(url);
            String wxtpl = data.getQueryParameter("_wx_tpl");

            String whWeex=data.getQueryParameter("wh_weex");
            if(!TextUtils.isEmpty(wxtpl) || "true".equals(whWeex)){
                intent=new Intent();
                intent.setClassName(context,"com.taobao.selvodor.SelvodorWeexActivity");
                intent.putExtra("url",url);
            }
        }
        return intent;
    }

    /**
     * 通过系统路由打开对应页面
     */
    private static Intent getSystemIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent;
    }

    //////////////////////// ↓↓↓ getter and setter ↓↓↓ ////////////////////////

    public static Map<String, IPageConfig> getPageConfigMap() {
        // Casts the registered proxy to this package's Proxy, so initResourceLocator must have
        // registered one; the map stays null until Proxy has cached an AppConfig.
        Proxy proxy = (Proxy) ProxyFactory.getProxy();
        return proxy.getPageConfigMap();
    }

    public static void setScheme(String scheme) {
        Util.scheme = scheme;
    }

    public static void setHost(String host) {
        Util.host = host;
    }

    public static String getHost() {
        return host;
    }

    public static String getScheme() {
        return scheme;
    }
}
