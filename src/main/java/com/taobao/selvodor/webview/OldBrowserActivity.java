/*
 * Hosts a hybrid WebView page. onCreate reads the start URL and options from the launching intent,
 * registers native plugins and JavaScript objects, and wires a BrowserUrlFilter to the web view.
 * It then either hands the URL off elsewhere or loads it. The filter, the web view and the login
 * listener all receive mHandle, a SafeHandler built on this activity. handleMessage, this
 * activity's Handler.Callback, acts on the integer codes they send: reload, go back, open the
 * portal, finish, set the title, or record the URL that finished loading.
 */
package com.taobao.selvodor.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.extra.jsbridge.WVServer;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.DianUrlUtils;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.webview.jsbridge.SelvodorSupervisionCode;
import com.taobao.selvodor.webview.jsbridge.StartShareMenuCommonView;
import com.taobao.selvodor.webview.jsbridge.TBUserTrackHelper;
import com.taobao.selvodor.webview.jsbridge.TrackBuried;
import com.taobao.selvodor.webview.jsbridge.WVLocationProxy;
import com.taobao.selvodor.webview.jsbridge.WVTBBase;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.NativeWebView.UrlFormator;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.tmall.wireless.webview.jsbridge.SelvodorUIPlugin;
import com.tmall.wireless.webview.windvane.jsbridge.api.AlijkJump;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class OldBrowserActivity extends DdtBaseActivity implements Handler.Callback {
	
	public final static String IN_PARAM_SAVE_FORMAT_DATA = "SAVE_FORMAT_DATA";
    public final static String IN_PARAM_KILL_AFTER_DONE = "KILL_AFTER_DONE";
    /**
     * Key for a bundle boolean, default true, that is passed to the filter through setFourceWeb.
     */
    public final static String IN_PARAM_FORCE_WEBVIEW = "fouceWebView";
    public final static String IN_PARAM_FROM = "from";
    public final static int LOAD_BEGIN = 5;
    public final static int LOAD_FINSH = 6; 
    public final static int LOAD_ERR = 8;  
    public static final String h5PageName = "Page_DianDian_H5浏览器";
    /**
     * Start URL. It goes through DianUrlUtils.dealScheme before loading, and it also forms the
     * page name.
     */
    private String url = null;
    private BrowserUrlFilter filter;
    /**
     * Set by code 76 together with filtrateUnLoginUrl. Code 1 consumes and clears it, then reloads
     * the filter's redirect URL.
     */
    private boolean isFiltrateUnlogin = false;
    private String filtrateUnLoginUrl;
    private boolean saveFormatData = true;
    private boolean fouceWebView = true;
    private boolean killAfterDone = false;
    /**
     * Last URL reported by code 401. onRestart adds it to the tracking arguments when it is
     * non-empty.
     */
    private String mYyzUrl = "";

	private static final String TAG = "OldBrowserActivity";
    
	private static final int MSG_FINISH = 900;
	private Handler mHandle;

	 public final static String FROM_LOGIN = "login";
	 public final static int LOGIN_EXPIRED = 1359;
	 
	private BrowserHybridWebView browserWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView();
	    showActionBar(" ");
	    // Created before the web view and filter are set up, so both can be given this handler.
	    mHandle = new SafeHandler(OldBrowserActivity.this);
	    browserWebView = (BrowserHybridWebView)findViewById(R.id.BrowserWebView);
	    browserWebView.setHandler(mHandle);
	    
	    initHybridPlugin(this, browserWebView);
	    
	    Bundle bundle = this.getIntent().getExtras();
	    
	    killAfterDone = this.getIntent().getBooleanExtra(IN_PARAM_KILL_AFTER_DONE, false);
	    // The URL comes from an intent extra whose key is a string resource, then from the extras
	    // bundle. If it is still empty later, it comes from the intent's data URI.
	    url = this.getIntent().getStringExtra(this.getString(R.string.browser_init_url));
	    
	    if (url == null && bundle != null) {
	    	url = bundle.getString(this.getString(R.string.browser_init_url));
	    }
	    
	    if(this.getIntent().hasExtra("isfrompushMsg")){
	        TaobaoRegister.clickMessage(this, this.getIntent().getStringExtra("pushId"), this.getIntent().getStringExtra("taskId"));
	    }
	    
	    if (bundle != null) {
	    	fouceWebView = bundle.getBoolean(IN_PARAM_FORCE_WEBVIEW, true);
	    }
	    
	    filter = new BrowserUrlFilter(this, mHandle, browserWebView, killAfterDone);
	    filter.setFourceWeb(fouceWebView);
	    browserWebView.setFilter(filter);
	    
	    // For a URL the filter treats as a package download, code 136 is posted and the activity
	    // finishes. The message is queued, so it is handled after onCreate returns and opens the
	    // URL outside this screen.
	    if (filter.filterApk(url)) {
	    	Message msg = Message.obtain();
	    	msg.what = 136;
	    	msg.obj = DianUrlUtils.dealScheme(url);
	    	mHandle.sendMessage(msg);
	    	
	    	finish();
	    } else {
	        
	        TaoLog.Logi("", "webview before jump");
	        // When this helper reports that it handled the URL by scheme, nothing is loaded and
	        // the activity closes.
	        if (Utils.jumpByScheme(url, "com.citic21.user")) {
	            finish();
	            return;
	        }
	        
	        if (TextUtils.isEmpty(url)) {
	            url = this.getIntent().getDataString();
	        }
	        
	        Properties p = new Properties();
	        
	        // Properties is a Hashtable, which rejects null values, so the URL is recorded only
	        // when present.
	        if (!TextUtils.isEmpty(url)) {
	            p.put("loadurl", url);
	            TBS.Page.updatePageProperties(getPageName(), p);
	        }
	        
	        if (bundle != null) {
	            String tempTitle = bundle.getString("myBrowserTitle");
	            browserWebView.setTitle(tempTitle);
	            if(tempTitle!=null){
	                showActionBar(tempTitle);
	            }
	
	            boolean isHideTitle = bundle.getBoolean("myBrowserHideTitle", false);
	            if (isHideTitle) {
	                hideActionBar();
	            }
	            saveFormatData = bundle.getBoolean(IN_PARAM_SAVE_FORMAT_DATA, true);
	        }
	        
	        // A null result means there is nothing to load, so MSG_FINISH closes the activity
	        // through the handler.
	        url = DianUrlUtils.dealScheme(url);
	        if (url != null) {
	            TaoLog.Logd("browserurl", "browser url:" + url);
	            browserWebView.loadUrl(url);
	            browserWebView.setSafeFormatData(saveFormatData);
	        }else{
	            mHandle.sendEmptyMessage(MSG_FINISH);
	        }
	        // The login listener is registered only on this path. The download and scheme-jump
	        // paths return before reaching it.
	        mLoginUtil.addLoadedListener(mHandle);
	    }
	}
	
	protected void setContentView() {
	    setContentView(R.layout.ddt_activity_browser);
	}
	
    @Override
    public String getPageName() {
        return "Page_DianDian_" + url;
    }
	   
	private void initHybridPlugin(Context pContext, BrowserHybridWebView bhrWebView) {
	    try {
    	        // removeJavascriptInterface exists from API 11 on. Both catches swallow anything
    	        // it throws, including Errors, so the plugin setup below always runs.
    	        if (Build.VERSION.SDK_INT >= 11) {
    	            bhrWebView.removeJavascriptInterface("searchBoxJavaBridge_");
    	        }
	    } catch (Exception e) {
	    } catch (Error e) {
	    }
		StartShareMenuCommonView starSharMenu = new StartShareMenuCommonView(this);
		
		SelvodorSupervisionCode alijkcode = new SelvodorSupervisionCode(pContext, getIntent().getExtras());

        // Plugins are registered globally by name on WVPluginManager, while the five objects below
        // are added only to this web view.
        WVPluginManager.registerPlugin("TBUserTrackHelper", TBUserTrackHelper.class);
        WVPluginManager.registerPlugin("WVLocation", WVLocationProxy.class);
        WVPluginManager.registerPlugin("WVServer", WVServer.class);
        
        bhrWebView.addJsObject("TBSharedModule", starSharMenu);
        bhrWebView.addJsObject("TBBase", new WVTBBase());
        bhrWebView.addJsObject("SelvodorCode", alijkcode);
        bhrWebView.addJsObject("AlijkJump", new AlijkJump(this));
        bhrWebView.addJsObject("SelvodorUIPlugin", new SelvodorUIPlugin());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ddt_browser_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == R.id.ddt_refresh) {
			TBS.Page.ctrlClicked(CT.Button, "RefreshWebView");
            // The error page is hidden before reloading so the reloaded content replaces it.
            browserWebView.getWvUIModel().hideErrorPage();
			browserWebView.reload();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	protected void onResume() {
		
	    if(browserWebView!=null){
		    browserWebView.resume();
	    }
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
	    // The return-visit event is sent only when TrackBuried.list_Type is set. The URL is added
	    // only once a finished page has set mYyzUrl to a non-empty value.
	    if (!TextUtils.isEmpty(TrackBuried.list_Type)) {
	        Map<String, String> argsMap=new HashMap<String, String>();
	        argsMap.put("action", "kpv");
	        if (!TextUtils.isEmpty(mYyzUrl)) {
                argsMap.put("url", mYyzUrl);
	        }
			TrackBuried.effectupdatePageProperties(getPageName(), argsMap);
	    }
		super.onRestart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public boolean handleMessage(Message msg) {

		// Every code is consumed, since the method returns true. Codes without a case fall to
		// default and do nothing.
		switch (msg.what) {
		case 0:
			// Goes back only while an unlogin URL from code 76 is pending.
			if (isFiltrateUnlogin) {
				if (browserWebView != null) {
					browserWebView.back();
				}
			}
			break;
		case 1: // 重新加载过滤后的或当前的页面
			if (browserWebView == null) {
				finish();
				break;
			}
			// History is cleared before the reload, so back cannot return to pages before it.
			browserWebView.clearHistory();
			String browserUrl = "";
			if (isFiltrateUnlogin && filtrateUnLoginUrl != null) {
				isFiltrateUnlogin = false;
				String newurl = filter.getRedirectUrl();
				// The redirect URL is used only if it contains "http" somewhere. For example, a
				// bare "login.htm" is skipped, and the current page URL is reloaded instead.
				if (!TextUtils.isEmpty(newurl) && newurl.indexOf("http") >= 0) {
					browserUrl = newurl;
				}
			} else {
				String filtedUrl = filter.getFiltedUrl();
				if (filtedUrl != null) {
					browserUrl = filtedUrl;
				}
			}
			if (TextUtils.isEmpty(browserUrl)) {
				browserUrl = browserWebView.getUrl();
			}
			// With no URL at all, the web view goes back instead of loading.
			if (TextUtils.isEmpty(browserUrl)) {
				browserWebView.back();
			} else if (browserUrl.contains("m.service.taobao.com")) {
				// For this service host, the URL's sid is replaced with the current login sid
				// before loading.
				browserWebView.loadUrl(Constants.changeUrlSid(browserUrl, mLoginUtil.getSid()));
			} else {
				browserWebView.loadUrl(browserUrl);
			}
			break;
		case 2: // 需要跳转到我的用户中心
			Intent mIntent = new Intent();
			// Starts the portal by explicit class name, the same target used by codes 1106 and
			// 1102.
			mIntent.setClassName("com.citic21.user", "com.taobao.selvodor.activity.PortalActivity");
			startActivity(mIntent);
			break;
		case 76:
			// msg.obj must be a String. The flag set here changes how codes 0 and 1 behave.
			filtrateUnLoginUrl = (String) msg.obj;
			isFiltrateUnlogin = true;
			break;
		case 136:
			String apk_url = (String) msg.obj;
	      	 Uri uri2 = Uri.parse(apk_url);  
	       Intent intent = new Intent(Intent.ACTION_VIEW, uri2);  
	       try {
	           startActivity(intent);  
	        } catch (ActivityNotFoundException e) {
	          // Uses the application context because onCreate may already have called finish on
	          // this activity before this code arrives.
	          Toast toast = Toast.makeText(GlobalConfig.getApplication().getApplicationContext(), "对不起，您的设备找不到相应程序", Toast.LENGTH_LONG);
	          toast.setGravity(Gravity.CENTER, 0, 0);
	          toast.show();
	         }  
			break;
        case MSG_FINISH:
            finish();
            break;
        // Same value as LOGIN_EXPIRED; msg.obj must hold the URL to load.
        case 1359:
            browserWebView.loadUrl((String) msg.obj);
            break;
        case 1106:
            Bundle bundle = new Bundle();
            bundle.putString("PortalActivity.tab", "profile");
            Intent aIntent = new Intent();
            aIntent.putExtras(bundle);
            aIntent.setClassName("com.citic21.user", "com.taobao.selvodor.activity.PortalActivity");
            startActivity(aIntent);
		    break;
        case 1105:
        	finish();
            break;
        case 401: 
            //动态获取加载完成的URL
            mYyzUrl = (String) msg.obj;
            // Kept for onRestart and reported through doEffectUrl. When the login screen launched
            // this activity, a script hides the first element with class c-nav.
            doEffectUrl(mYyzUrl);
            if(FROM_LOGIN.equals(this.getIntent().getStringExtra(IN_PARAM_FROM))){
                   if (browserWebView != null) {
                       browserWebView.loadUrl("javascript:document.getElementsByClassName('c-nav')[0].style.display='none'");
                   }
            }
            break;
		case 402:
			// msg.arg1 carries the error code, but only a fixed no-network toast is shown.
			MessageUtils.showToast(R.string.net_no_use);
			break;
		case 1102:
	           // When launched from a push message, the portal is started first; in either case
	           // the activity finishes.
	           if(this.getIntent().hasExtra("isfrompushMsg")){
	                Intent intent2 = new Intent();
	                intent2.setClassName("com.citic21.user", "com.taobao.selvodor.activity.PortalActivity");
	                startActivity(intent2);
	                finish();
	            }else{
	                finish();
	            }
	            break;
        // 统一处理title
        case 1104:
            String title = (String) msg.obj;
            // Empty titles are ignored, and nothing happens when there is no support action bar.
            if (!TextUtils.isEmpty(title) && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
            break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Bundle bunde = intent.getExtras();
		if (bunde != null) {
			// This local url shadows the field, so the new address is formatted and loaded while
			// getPageName keeps the first one.
			String url = bunde.getString(this.getString(R.string.browser_init_url));
			String alipay = bunde.getString("browsertypealipay");
			if (alipay!=null&&alipay.equals("browsertypealipay")) {
				// LOAD_BEGIN is posted when the browsertypealipay extra holds its own key as the
				// value.
				mHandle.sendEmptyMessage(LOAD_BEGIN);
			}
			TaoLog.Logd("Taobao", "Browser : onNewIntent 2:" + url);
			if (browserWebView != null && url != null) {
				url = UrlFormator.formatUrl(url);
				browserWebView.loadUrl(url);
			}
		}
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onDestroy() {
	    
		// Removed first, matching its registration in onCreate.
		mLoginUtil.deleteLoadedListener(mHandle);
		super.onDestroy();
		if (browserWebView != null) {
			// The web view's handler is cleared, its child views are removed, and it is destroyed
			// before being detached from its parent. The field is then nulled so onPause and
			// onResume skip it.
			browserWebView.setHandler(null);
			browserWebView.removeAllViews();
			browserWebView.destroy();
			try {
			    if (browserWebView.getParent() != null) {
			        ((ViewGroup)browserWebView.getParent()).removeView(browserWebView);
			    }
			} catch (Exception e) {
			    TaoLog.Loge(TAG, "onDestroy exception:"+e);
			}
			
			browserWebView = null;
		}

	}

	@Override
	protected void onPause() {
	    if(browserWebView!=null){
	        browserWebView.pause();
	    }
		
		super.onPause();
	}
	@Override
	protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is consumed only when the web view reports that it went back.
			result = browserWebView.back();
			break;
		}
		return result;
	}
	
	@Override
	public void onRefreshBtnClicked(View view) {
	}
	@Override
	public void onBackPressed() {
	    // When the web view has no page to return to, the default handling runs and closes the
	    // activity.
	    if (!browserWebView.back()) {
	        super.onBackPressed();
	    }
	}
	
    private void doEffectUrl(String tempurl) {
    	if (TrackBuried.needEffectParam()) {
    		Map<String, String> argsMap = new HashMap<String, String>();
    		argsMap.put("object_type", "list_id");
    		argsMap.put("action", "kpv");
    		argsMap.put("url", tempurl);
    		TrackBuried.effectupdatePageProperties(getPageName(), argsMap);
    	}
    }

}
