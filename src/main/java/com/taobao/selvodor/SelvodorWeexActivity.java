/*
 * Hosts a Weex page in a WXPageFragment, taking the page address from the intent's url extra and
 * working out the render address from its query. If rendering fails in a way that calls for
 * fallback, it builds an H5 address from the same url and opens that page instead, only once. As
 * IActivityNavBarSetter it answers the page's push, pop and nav bar calls by editing the custom
 * action bar and by starting or finishing activities. A local broadcast receiver passes named
 * events into the page and closes the activity when a pop broadcast carries its poptag.
 */
package com.taobao.selvodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.alijk.view.ICustomBack;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.StringParseUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SelvodorWeexActivity extends DdtBaseActivity implements IActivityNavBarSetter {

    public static final String INTENT_KEY_URL = "url";
    /**
     * These query keys are read from the url extra. _wx_tpl names a separate template to render,
     * wh_weex=true makes the url render itself, poptag names this page for pop broadcasts, and
     * refreshEnable=true asks for the refresh menu item.
     */
    public static final String URL_PARAMS_WEEX_TPL = "_wx_tpl";
    public static final String URL_PARAMS_WH_WEEX = "wh_weex";
    public static final String URL_PARAMS_POP_TAG = "poptag";
    public static final String URL_PARAMS_REFRESH_ENABLE = "refreshEnable";

    private static final String TAG = "weex.page";
    private WXPageFragment mFragment;
    /**
     * renderUrl is the address Weex renders. bundleUrl is the raw url extra, which is also the
     * source of the H5 fallback address.
     */
    private String renderUrl;
    private String bundleUrl;
    /**
     * Set on the first fallback, so a later exception does not open the H5 page a second time.
     */
    private boolean isDowngraded;
    private boolean isShowRefresh = false;
    private boolean handleBack = false;//是否Native处理back事件

    /**
     * Overlay shown by showFrame; hidFrame resets it to null.
     */
    private PopupWindow mFrameWindow;

    /**
     * Values of the push call's flag field, which add CLEAR_TASK or SINGLE_TOP to the new intent.
     */
    public static final String FLAG_SINGLE_TOP = "singleTop";
    public static final String FLAG_CLEAR_TASK = "clearTask";

    /**
     * Events fired into the page when back is handled natively and when the right menu item is
     * clicked.
     */
    public static final String  EVENT_CLICK_BACK="clickleftitem";
    public static final String  EVENT_CLICK_RIGHT_MENU="clickrightitem";

    /**
     * Taken from the poptag query key. A pop broadcast finishes this activity only when its tag
     * equals this value.
     */
    private String mPopTag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_weex_container);
        Intent intent = getIntent();
        initIntentParams(intent);
        // With no render address (no _wx_tpl, and wh_weex not true) there is nothing to load, so
        // the activity closes before any fragment or receiver is set up.
        if (TextUtils.isEmpty(renderUrl)) {
            MessageUtils.showToast("url不符合规则");
            finish();
            return;
        }

        initActionBar();
        setOptionMenuEnabled(null, false);

        // The bundle url passed to the fragment is lowercased, while renderUrl keeps its case.
        mFragment = (WXPageFragment) WXPageFragment.newInstanceWithUrl(this, WXPageFragment.class,
                bundleUrl.toLowerCase(),
                renderUrl,
                null, null, R.id.weex_layout);

        mFragment.setRenderListener(new WeexPageFragment.WXRenderListenerAdapter() {
            @Override
            public View onCreateView(WXSDKInstance instance, View view) {
                TaoLog.Logd(TAG, "onCreateView:" + instance.getBundleUrl());
                return super.onCreateView(instance, view);
            }

            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                TaoLog.Logd(TAG, "onViewCreated");
                super.onViewCreated(instance, view);
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                super.onRenderSuccess(instance, width, height);
                TaoLog.Logd(TAG, "onRenderSuccess:" + width + " " + height);
                MotuHelper.getInstance().commitSuccess("Page_Weex", "weex_load");
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                super.onRefreshSuccess(instance, width, height);
                TaoLog.Logd(TAG, "onRefreshSuccess:" + width + " " + height);
            }

            @Override
            public void onException(WXSDKInstance instance, boolean shouldDegrade, String errCode, String msg) {
                TaoLog.Loge(TAG, "onException:" + "errCode=" + errCode + " msg=" + msg + " shouldDegrade=" + shouldDegrade);
                String h5Url = getH5Url();
                TaoLog.Logd(TAG, "h5Url=" + h5Url);

                // For a numeric errCode, getErrorCode takes the code from the prefix of msg. The
                // original errCode is still reported to MotuHelper.
                String finalErrorCode = getErrorCode(errCode, msg);
                // Fallback happens when Weex asks for it or the code is one of the render errors,
                // and only if an H5 address can be built; otherwise the exception is only logged.
                if (shouldDegrade || isRenderError(finalErrorCode)) {
                    if (!TextUtils.isEmpty(h5Url)) {
                        if (isDowngraded) {
                            TaoLog.Loge(TAG, "duplicate downgrade");
                        } else {
                            isDowngraded = true;
                            MotuHelper.getInstance().commitFail("Page_Weex", "weex_load", bundleUrl, errCode, finalErrorCode);
                            // The H5 page replaces this one: it is opened first, then this
                            // activity finishes.
                            Util.openSelvodor(SelvodorWeexActivity.this, h5Url, false);
                            finish();
                        }
                    }

                }
            }
        });

        // onDestroy unregisters these receivers.
        registerReceivers();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter("com.selvodor.weex.broadcast.WEEX_EVENT");
        filter.addAction("com.selvodor.weex.broadcast.POP");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    /**
     * These codes trigger H5 fallback even when Weex does not set shouldDegrade.
     */
    private boolean isRenderError(String errCode) {
        return errCode.equals("wx_create_instance_error") || errCode.equals("wx_network_error")
                || errCode.equals("wx_user_intercept_error") || errCode.equals("createInstanceError");
    }

    /**
     * Returns errCode unless it parses to a nonzero number and msg has text before a colon, in
     * which case that text becomes the code. For errCode "-2013" and msg
     * "wx_network_error:timeout" the result is wx_network_error, which isRenderError accepts. A
     * colon at index 0 keeps errCode.
     */
    private String getErrorCode(String errCode, String msg) {
        String finalErrorCode = errCode;
        int code = 0;
        try {
            code = StringParseUtil.parseInt(errCode);
        } catch (Exception e) {
            // non-numeric error code, keep it as is
        }
        if (code != 0 && !TextUtils.isEmpty(msg)) {
            int index = msg.indexOf(":");
            if (index > 0) {
                finalErrorCode = msg.substring(0, index);
            }
        }
        return finalErrorCode;
    }

    /**
     * If url is empty, renderUrl stays null and onCreate finishes. _wx_tpl takes precedence: a url
     * with both _wx_tpl and wh_weex=true renders the template, and wh_weex=true alone renders the
     * url itself.
     */
    private void initIntentParams(Intent intent) {
        if (intent != null) {
            bundleUrl = intent.getStringExtra(INTENT_KEY_URL);
            if (!TextUtils.isEmpty(bundleUrl)) {
                Uri uri = Uri.parse(bundleUrl);
                String wxTpl = uri.getQueryParameter(URL_PARAMS_WEEX_TPL);
                String whWeex = uri.getQueryParameter(URL_PARAMS_WH_WEEX);
                mPopTag = uri.getQueryParameter(URL_PARAMS_POP_TAG);
                if (!TextUtils.isEmpty(wxTpl)) {
                    renderUrl = wxTpl;
                } else if ("true".equals(whWeex)) {
                    renderUrl = bundleUrl;
                }
                isShowRefresh = "true".equals(uri.getQueryParameter(URL_PARAMS_REFRESH_ENABLE));
            }

        }
    }

    private String getH5Url() {
        String h5Url = null;
        if (!TextUtils.isEmpty(bundleUrl)) {
            Uri uri = Uri.parse(bundleUrl);
            h5Url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            Set<String> paramKeys= uri.getQueryParameterNames();
            if(paramKeys.size()>0){
                h5Url+="?";
            }
            for (String key : paramKeys) {
                if (!URL_PARAMS_WEEX_TPL.equals(key) && !URL_PARAMS_WH_WEEX.equals(key)) {
                    h5Url += Uri.encode(key) + "=" + Uri.encode(uri.getQueryParameter(key)) + "&";
                }
            }
            // Removes the '&' the loop leaves after the last pair, or a '?' with no pairs after it.
            if (h5Url.endsWith("?")||h5Url.endsWith("&")) {
                h5Url = h5Url.substring(0, h5Url.length() - 1);
            }

        }
        return h5Url;
    }

    /**
     * The refresh item appears only when logging is enabled and the url asked for
     * refreshEnable=true.
     */
    private void initActionBar() {
        showActionBar("");

        if (GlobalConfig.LOG_ENABLED && isShowRefresh) {
            setOptionMenus(createRefreshMenu());
        }
    }

    private MenuItem createRefreshMenu() {
        return new MenuItem(R.id.refresh_button, "刷新", getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
    }

    /**
     * Shows a plain coloured, non-focusable overlay of the given size, replacing any earlier one.
     * showAsDropDown measures from the bottom of the action bar, so y is reduced by the bar's
     * height: y=300 with a 120-pixel bar gives an offset of 180, which puts the overlay 300 pixels
     * below the bar's top.
     */
    public void showFrame(int bg, int x, int y, int width, int height) {
        hidFrame();
        View v = new View(this);
        mFrameWindow = new PopupWindow(v, width, height, false);
        mFrameWindow.setBackgroundDrawable(new ColorDrawable(bg));
        mFrameWindow.setAnimationStyle(0);
        y = y - getCustomActionBar().getView().getHeight();
        mFrameWindow.showAsDropDown(getCustomActionBar().getView(), x, y);

        // Tapping the overlay closes it and sends the hideoverlay event to the page.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrameWindow.dismiss();
                mFragment.fireEvent("hideoverlay", null);
            }
        });
    }

    /**
     * Works when no overlay is showing, and leaves mFrameWindow null in every case.
     */
    public void hidFrame() {
        if (mFrameWindow != null && mFrameWindow.isShowing()) {
            mFrameWindow.dismiss();
        }
        mFrameWindow = null;
    }

    @Override
    protected boolean isUTEnabled(){
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering and dismissing the overlay before super stops broadcasts from reaching a
        // finished page and keeps a showing popup from being left attached to the destroyed
        // window.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        hidFrame();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When setNavBarLeftItem has set handleBack, back goes to the page as clickleftitem and
        // the activity stays open.
        if(handleBack) {
            mFragment.fireEvent(EVENT_CLICK_BACK, null);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment; super is not called.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOptionItemSelected(int itemId) {
        // The refresh item reloads the page, and the right item set by setNavBarRightItem fires
        // clickrightitem.
        if (itemId == R.id.refresh_button) {
            mFragment.reload();
        }else if(itemId == R.id.wx_actionbar_menu_right){
            mFragment.fireEvent(EVENT_CLICK_RIGHT_MENU, null);
        }
    }

    /**
     * Expects JSON with url and optional flag and popSelf fields. Util.getIntent turns the url
     * into an intent, and if it returns none, nothing starts. With popSelf true, this activity
     * finishes before the new one starts. Parse errors are only printed, and true is returned in
     * every case, including empty params.
     */
    @Override
    public boolean push(String params) {
        TaoLog.Logd(TAG, "push:" + params);
        if (TextUtils.isEmpty(params)) return true;

        try {
            JSONObject json = JSON.parseObject(params);
            String url = json.getString("url");
            json.getBoolean("animated");
            boolean popSelf = json.getBooleanValue("popSelf");
            Intent intent = Util.getIntent(this, url, false);
            if (intent != null) {
                String flag = json.getString("flag");
                if (FLAG_CLEAR_TASK.equals(flag)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (FLAG_SINGLE_TOP.equals(flag)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }

                if (popSelf) {
                    finish();
                }

                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Closes this page whatever params holds.
     */
    @Override
    public boolean pop(String params) {
        TaoLog.Logd(TAG, "pop:" + params);
        finish();
        return true;
    }

    //{"title":”分享”,"titleColor":”#00b4a4”}
    @Override
    public boolean setNavBarRightItem(String params) {
        // Shows one right item with the given title and colour, with the refresh item after it
        // when that item is enabled. A missing or empty title leaves the menus unchanged, and bad
        // JSON is only printed.
        TaoLog.Logd(TAG, "setNavBarRightItem:" + params);

        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = JSON.parseObject(params);
                if (json != null) {
                    String title = json.getString("title");
                    if (!TextUtils.isEmpty(title)) {
                        int titleColor = getColor(json.getString("titleColor"));
                        ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
                        menuItems.add(new MenuItem(R.id.wx_actionbar_menu_right, title, titleColor));
                        if (GlobalConfig.LOG_ENABLED && isShowRefresh) {
                            menuItems.add(createRefreshMenu());
                        }
                        setOptionMenus(menuItems.toArray(new MenuItem[0]));
                    }

                }
            }catch(Exception e){
            	e.printStackTrace();
            }

        }
        return true;
    }

    @Override
    public boolean clearNavBarRightItem(String params) {
        TaoLog.Logd(TAG, "clearNavBarRightItem:" + params);
        // Removes every option menu item, including the refresh item.
        setOptionMenus((MenuItem[])null);
        return true;
    }

    @Override
    public boolean clearNavBarLeftItem(String params) {
        return false;
    }

    @Override
    public boolean clearNavBarMoreItem(String params) {
        return false;
    }


    //{"title":”刷新”,"titleColor":”#00b4a4”}
    @Override
    public boolean setNavBarLeftItem(String params) {
        // Acts only when the action bar implements ICustomBack. handleBack becomes false when the
        // key is absent, so each call resets it. With no title, setBackBtnIconFont(null) is called
        // instead of setting text. The colour falls back as described in getColor.
        if(null!=params&&getCustomActionBar() instanceof ICustomBack) {
            try {
                JSONObject json = JSON.parseObject(params);
                ICustomBack customActionBar = (ICustomBack) getCustomActionBar();
                String title = json.getString("title");
                int titleColor = getColor(json.getString("titleColor"));
                handleBack = json.getBooleanValue("handleBack");
                if (!TextUtils.isEmpty(title)) {
                    customActionBar.setBackBtnText(title);
                } else {
                    customActionBar.setBackBtnIconFont(null);
                }
                customActionBar.setBckBtnColor(titleColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean setNavBarMoreItem(String params) {
        return false;
    }


    @Override
    public boolean setNavBarTitle(String params) {
        // A JSON object with a title key sets that title, and any other JSON object sets the whole
        // params text as the title. Exceptions are printed and leave the title unchanged.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = JSON.parseObject(params);
                if (json != null && json.containsKey("title")) {
                    getCustomActionBar().setTitle(json.getString("title"));//标题
                } else {
                    getCustomActionBar().setTitle(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Parses colorStr with Color.parseColor, for example "#00b4a4". An empty or unparsable string
     * gives the default green resource colour.
     */
    private int getColor(String colorStr) {
        int defaultColor = getResources().getColor(R.color.selvodor_ui_color_green_00b4a4);
        int color;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
                color = defaultColor;
            }
        } else {
            color = defaultColor;
        }

        return color;
    }

    /**
     * WEEX_EVENT fires weex.action as a global event in the page, with weex.params placed under a
     * data key: as a JSON object if it parses, as the raw string otherwise. With no params the
     * data is null, and with no action nothing is fired. POP finishes the activity only when
     * weex.poptag is non-empty and equals this page's poptag, so a page opened without poptag
     * never closes this way.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.selvodor.weex.broadcast.WEEX_EVENT".equals(intent.getAction())) {
                    String action = intent.getStringExtra("weex.action");
                    String params = intent.getStringExtra("weex.params");
                    TaoLog.Logi(TAG, "onReceive:" + action + " " + params);
                    if (!TextUtils.isEmpty(action)) {
                        Map<String, Object> data = null;
                        if (!TextUtils.isEmpty(params)) {
                            data = new HashMap<String, Object>();
                            JSONObject json = null;
                            try {
                                json = JSON.parseObject(params);
                            } catch (Exception e) {
                                // not JSON, the raw string is sent instead
                            }
                            if (json != null) {
                                data.put("data", json);
                            } else {
                                data.put("data", params);
                            }
                        }
                        mFragment.fireGlobalEventCallback(action, data);
                    }
                } else if ("com.selvodor.weex.broadcast.POP".equals(intent.getAction())) {
                    String tag = intent.getStringExtra("weex.poptag");
                    if (!TextUtils.isEmpty(tag) && tag.equals(mPopTag)) {
                        finish();
                    }
                }

            }
        }
    };

}
