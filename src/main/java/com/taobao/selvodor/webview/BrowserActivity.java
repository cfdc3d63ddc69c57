/*
 * Hosts a single BrowserFragment that shows a web page, with a refresh button in the action bar
 * and a title taken from the launching intent. The intent's extras become the fragment's
 * arguments, and back presses, activity results and refresh taps are handed to that fragment.
 * setContentView and initTitle are protected hooks that onCreate calls before adding the fragment,
 * so a subclass can swap the layout.
 */
package com.taobao.selvodor.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.eventBus.PayEvent;
import com.taobao.selvodor.view.CustomActionBar;

import de.greenrobot.event.EventBus;

public class BrowserActivity extends DdtBaseActivity
        implements View.OnClickListener {

    public static final String IN_PARAM_FROM = "from";
    public static final String FROM_LOGIN = "login";
    public static final String IN_PARAM_SUPPORT_LANDSCAPE = "support_landscape";
    public static final String IN_PARAM_FORCE_WEBVIEW = "fouceWebView"; // 强制使用webview打开
    public static final String IN_PARAM_KILL_AFTER_DONE = "KILL_AFTER_DONE";

    public static final String IN_PARAM_SAVE_FORMAT_DATA = "SAVE_FORMAT_DATA"; // 保存webview格式化后的html

    public static final String PRE_TITLE = "preTitle";
    public static final int LOGIN_EXPIRED = 1359;    //页面session过期

    public static final int LOAD_BEGIN = 5;
    public static final int LOAD_FINSH = 6;
    public static final int LOAD_ERR = 8;
    private static final int MSG_FINISH = 900;

    private String mTitle = "";

    private BrowserFragment fragment;
    private boolean isSupportLandscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initTitle();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // After a configuration change or restore, the fragment manager has already re-added the
        // fragment, so it is looked up first; a new one is added only when none exists, which
        // avoids two stacked fragments.
        fragment = (BrowserFragment) fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new BrowserFragment();
            // Every intent extra, such as the force-webview or save-format flags, reaches the
            // fragment only through this bundle.
            fragment.setArguments(getIntent().getExtras());

            ft.add(R.id.fragment_container, fragment);
            ft.commit();
        }

        isSupportLandscape = getIntent().getBooleanExtra(IN_PARAM_SUPPORT_LANDSCAPE, false);
        // Portrait is forced unless the caller passes support_landscape as true.
        if (!isSupportLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void setContentView() {
        setContentView(R.layout.selvodor_browser_activity_layout);
    }

    private ImageView mBtnRefresh;

    protected void initTitle() {
        mBtnRefresh = (ImageView) getLayoutInflater().inflate(R.layout.menu_item_refresh, null);
        mBtnRefresh.setOnClickListener(this);
        setOptionMenus(mBtnRefresh);
        mTitle = getIntent().getStringExtra(PRE_TITLE);
        // A missing or empty preTitle gives an empty action bar title.
        if (!TextUtils.isEmpty(mTitle)) {
            showActionBar(mTitle, CustomActionBar.Style.WHITE);
        } else {
            showActionBar("", CustomActionBar.Style.WHITE);
        }

    }

    public void setTitle(String title) {
        mTitle = title;
        showActionBar(title);
    }

    public void showActionBar() {
        showActionBar(mTitle);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; when it returns true, the back press is consumed and
        // the activity stays open.
        if (fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onLoginSuccess() {
        // mLoginUtil and this callback come from DdtBaseActivity; here the callback only clears
        // the login state flag.
        mLoginUtil.setLoginState(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Results for request code 10000 are not forwarded to the fragment; the returned
            // Intent is posted as a PayEvent on the default EventBus, and the result code is
            // dropped.
            case 10000: {
                PayEvent payEvent = new PayEvent();
                payEvent.data = data;
                EventBus.getDefault().post(payEvent);

                break;
            }

            default: {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The refresh menu view is the listener's only registration here; its id must match
        // refresh_button in the inflated menu layout.
        if (v != null && v.getId() == R.id.refresh_button) {
            if (fragment != null) {
                fragment.reload();
            }
        }
    }
}
