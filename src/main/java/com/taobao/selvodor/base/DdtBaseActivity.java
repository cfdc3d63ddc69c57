/*
 * A base screen that other activities extend, gathering shared chrome and state handling on top of
 * BaseActivity. onCreate hides the platform action bar's own title and icon and installs a custom
 * action bar view, which the showActionBar and hideActionBar helpers then drive. Overlays such as
 * the loading mask, the not-logged-in page and the error, network-error and empty views are added
 * over the top view, created on first use and reused afterwards. Login results come back from
 * LoginUtil through the inner Handler.Callback, and a resume counter makes automatic login run
 * only on the first resume. Start and finish transitions slide unless the intent carries a
 * non-empty "noAnimation" extra.
 */
package com.taobao.selvodor.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.config.ConfigFactory;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.DisplayFrameRate;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.CustomActionBar;
import com.taobao.alijk.view.DefaultActionBar;
import com.taobao.alijk.view.IExceptionalView;
import com.taobao.selvodor.view.JkExceptionView;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.diandian.util.NetWork;
import com.taobao.diandian.util.StringUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.login.LoginUtil;

import java.lang.reflect.Field;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements the custom action bar's item listener so that items passed to
 * setOptionMenus(MenuItem...) are reported back to onOptionItemSelected.
 */
public class DdtBaseActivity extends BaseActivity implements IActionBarInterface, CustomActionBar.OnOptionItemSelectedListener {

    /**
     * Public and built in onCreate only when still null, so an instance assigned before that is
     * kept; its messages are handled by LoginHandleMessage.
     */
    public LoginUtil mLoginUtil;

    /**
     * Each overlay is created lazily by its show method and then reused; the setters below let a
     * subclass supply its own.
     */
    private IExceptionalView mErrorView, mNetErrorView, mEmptyView;
    /**
     * Evaluated per instance from the runtime class, so in a subclass it holds the subclass's
     * simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected LocationManager mLocationManager;

    /**
     * Created by the first showDialog call and reused for later show and hide calls.
     */
    private Dialog mProgress;

    private CustomActionBar mCustomActionBar;

    /**
     * Seeded from GlobalConfig in onCreate and read by onCreateOptionsMenu to decide whether the
     * message menu appears.
     */
    private boolean isOptionMenuEnabled;

    /**
     * Stays null until set explicitly or until getExceptionalViewContainer falls back to the top
     * view and caches it.
     */
    private ViewGroup mExceptionalViewContainer;


    /**
     * Counts onResume calls; isFirstShow compares against it, so it must be incremented before
     * handleNotLoginView runs.
     */
    private int mResumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isOptionMenuEnabled = GlobalConfig.isMsgMenuEnable();
        // When getSupportActionBar returns null, mCustomActionBar stays null and every action bar
        // helper below silently does nothing.
        initCustomActionBar();

        if(mLoginUtil == null) {
            mLoginUtil = new LoginUtil(new LoginHandleMessage());
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Turns off the home, title and logo chrome and shows only the custom view; the bar stays
     * hidden until showActionBar is called.
     */
    protected void initCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.hide();
            if(mCustomActionBar == null) {
                mCustomActionBar = getCustomActionBar();
            }
            mCustomActionBar.setActionBarStyle(CustomActionBar.Style.WHITE);
            try {
                // The custom view's width is set to the screen width in pixels so it spans the
                // whole bar; a failure here is logged and creation carries on without the custom
                // view.
                ActionBar.LayoutParams lp = new ActionBar.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
                actionBar.setCustomView(mCustomActionBar.getView(), lp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Picks the existing bar first, then one from the configured factory, then a DefaultActionBar;
     * subclasses can override it to supply their own.
     */
    protected CustomActionBar getCustomActionBar() {
        return mCustomActionBar != null ? mCustomActionBar : ConfigFactory.getInstance().getActionBarFactory() != null ?
                ConfigFactory.getInstance().getActionBarFactory().createActionBar(this) : new DefaultActionBar(this);
    }

    public void setActionBarBackground(int drawableId) {
        if (mCustomActionBar != null) {
            mCustomActionBar.setActionBarBackground(drawableId);
        }
    }

    /**
     * Sets and reveals the title on the custom bar, then shows the platform bar with its show
     * animation switched off so it appears at once.
     */
    public void showActionBar(String title) {


        if (mCustomActionBar != null) {
            mCustomActionBar.setTitle(title);
            mCustomActionBar.setTitleVisible(View.VISIBLE);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            disableShowHideAnimation(actionBar);
            actionBar.show();
        }
    }

    /**
     * The style is applied after the title so it overrides the WHITE style set in
     * initCustomActionBar.
     */
    public void showActionBar(String title, CustomActionBar.Style style) {
        showActionBar(title);
        if (mCustomActionBar != null) {
            mCustomActionBar.setActionBarStyle(style);
        }
    }

    public void showActionBar(int resId, CustomActionBar.Style style) {
        showActionBar(resId);
        if (mCustomActionBar != null) {
            mCustomActionBar.setActionBarStyle(style);
        }
    }

    public void showActionBar(int resId) {
        showActionBar(getString(resId));
    }

    protected void setActionBarTitleColor(int color) {
        if (mCustomActionBar != null) {
            mCustomActionBar.setTitleColor(color);
        }
    }

    protected void hideActionBarTitle() {


        if (mCustomActionBar != null) {
            mCustomActionBar.setTitleVisible(View.GONE);
        }
    }

    @Override
    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            disableShowHideAnimation(actionBar);
            actionBar.hide();
        }
    }

    /**
     * Detaches the custom view from the platform bar, but mCustomActionBar is still referenced, so
     * later title or menu calls still reach the detached view.
     */
    public void hideActionBarCustomView() {


        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setCustomView(null);
        }
    }


    protected void hideActionBarBackBtn() {


        if (mCustomActionBar != null) {
            mCustomActionBar.setBackBtnVisible(View.GONE);
        }
    }

    /**
     * Only this variant registers the activity as the item listener; the View variant leaves click
     * handling to the views themselves.
     */
    protected void setOptionMenus(MenuItem... menuItem) {
        if (mCustomActionBar != null) {
            mCustomActionBar.onCreateOptionsMenu(menuItem);
            mCustomActionBar.setOptionSelectedListener(this);
        }
    }

    protected void setOptionMenus(View... menuItem) {
        if (mCustomActionBar != null) {
            mCustomActionBar.onCreateOptionsMenu(menuItem);
        }
    }

    /**
     * Offers the item to each BaseFragment in list order; the first one that returns true consumes
     * it and later fragments are not asked, while null entries and other fragment types are
     * skipped.
     */
    @Override
    public void onOptionItemSelected(int itemId) {


        List<Fragment> mFragments = getSupportFragmentManager().getFragments();
        if (mFragments == null)
            return;
        for (Fragment mFragment : mFragments) {
            if (mFragment != null && BaseFragment.class.isInstance(mFragment)) {
                boolean isReturn = ((BaseFragment) mFragment)
                        .onOptionItemSelected(itemId);
                if (isReturn)
                    return;
            }
        }
    }

    /**
     * First tries a declared setShowHideAnimationEnabled method on the bar's concrete class; if
     * that fails, it reaches the wrapped bar through the superclass field mActionBar, turns the
     * flag off and clears the current show animation. Every failure is swallowed, so the worst
     * outcome is that the animation still plays.
     */
    public static void disableShowHideAnimation(ActionBar actionBar) {
        try {
            actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class).invoke(actionBar, false);
        } catch (Exception exception) {
            try {
                Field mActionBarField = actionBar.getClass().getSuperclass().getDeclaredField("mActionBar");
                mActionBarField.setAccessible(true);
                Object icsActionBar = mActionBarField.get(actionBar);
                Field mShowHideAnimationEnabledField = icsActionBar.getClass().getDeclaredField("mShowHideAnimationEnabled");
                mShowHideAnimationEnabledField.setAccessible(true);
                mShowHideAnimationEnabledField.set(icsActionBar, false);
                Field mCurrentShowAnimField = icsActionBar.getClass().getDeclaredField("mCurrentShowAnim");
                mCurrentShowAnimField.setAccessible(true);
                mCurrentShowAnimField.set(icsActionBar, null);
            } catch (Exception exception1) {
            }
        }
    }

    /**
     * Adds the view full size over the existing content, which only works as an overlay when the
     * root is a FrameLayout or RelativeLayout; any other root is left unchanged, with a toast
     * shown only when LOG_ENABLED.
     */
    private void addToRoot(final View view) {


        if (getTopView() != null && view != null) {
            Class<FrameLayout> c = FrameLayout.class;
            ViewGroup parentView = (ViewGroup) getTopView();
            if (c.isInstance(parentView) || RelativeLayout.class.isInstance(parentView)) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentView.addView(view, params);
            } else {
                if (GlobalConfig.LOG_ENABLED) {
                    showError("只允许添加到FrameLayout或RelativeLayout");
                }
            }
        }
    }

    private View mNotLoginView;

    /**
     * Defaults to false, so the not-logged-in page and automatic login happen only in subclasses
     * that return true.
     */
    protected boolean isNotLoginViewEnabled() {
        return false;
    }


    /**
     * Inflates with attachToRoot false so the layout parameters come from the top view, then
     * attaches through addToRoot; the page's button starts a new login.
     */
    protected View createLoginView() {


        mNotLoginView = getLayoutInflater().inflate(R.layout.selvodor_nologin_error_page, (ViewGroup) getTopView(), false);
        mNotLoginView.findViewById(R.id.ddt_nologin_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLoginUtil.reLogin();
            }
        });
        addToRoot(mNotLoginView);
        return mNotLoginView;
    }

    private void showNotLoginView() {


        if (mNotLoginView == null) {
            mNotLoginView = createLoginView();
        }
        if (mNotLoginView != null) {
            mNotLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNotLoginView() {


        if (mNotLoginView != null) {
            mNotLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every resume: a logged-in user hides the page, otherwise the page is shown again.
     */
    private void handleNotLoginView() {


        if (isNotLoginViewEnabled()) {
            if (UserInfo.getInstance().isLogin()) {
                hideNotLoginView();
            } else {
                showNotLoginView();
                // Automatic login starts only on the first resume; on a second resume mResumeCount
                // is 2, isFirstShow is false, and only the page is shown.
                if (isFirstShow() && openAutoLogin()) {
                    mLoginUtil.reLogin();
                }
            }
        }
    }

    /**
     * Subclasses return false to show the page without starting login automatically.
     */
    protected boolean openAutoLogin() {

        return true;
    }

    /**
     * An IllegalArgumentException from registration is logged and null is returned instead of
     * being thrown to the caller.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {


        Intent intent = null;
        try {
            intent = super.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intent;
    }


    @Override
    public Intent registerReceiver(BroadcastReceiver receiver,
                                   IntentFilter filter, String broadcastPermission, Handler scheduler) {


        Intent intent = null;
        try {
            intent = super.registerReceiver(receiver, filter,
                    broadcastPermission, scheduler);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * The transition is overridden after super.startActivity so it applies to this launch. A
     * non-empty String under "noAnimation", such as "1", gives no animation; a missing key or ""
     * gives the slide. Bundle.getString returns the default "" for a non-String value, so a
     * boolean true here still slides.
     */
    @Override
    public void startActivity(Intent intent) {


        super.startActivity(intent);
        Bundle param = intent.getExtras();
        if (param != null) {
            String noAnimation = param.getString("noAnimation", "");
            if ("".equals(noAnimation)) {
                this.setStartAnimation();
            } else {
                this.overridePendingTransition(0, 0);
            }
        } else {
            this.setStartAnimation();
        }
    }

    /**
     * Same transition rule as startActivity.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {


        super.startActivityForResult(intent, requestCode);
        Bundle param = intent.getExtras();
        if (param != null) {
            String noAnimation = param.getString("noAnimation", "");
            if ("".equals(noAnimation)) {
                this.setStartAnimation();
            } else {
                this.overridePendingTransition(0, 0);
            }
        } else {
            this.setStartAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {


        // Incremented before super.onResume so isFirstShow already sees this resume when
        // handleNotLoginView runs.
        mResumeCount++;
        super.onResume();
        handleNotLoginView();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    protected boolean isFirstShow() {


        // True on the first resume (count 1), and also before any resume (count 0).
        return mResumeCount <= 1;
    }

    /**
     * Releases the login helper and detaches this activity from the custom bar before the
     * superclass tears down.
     */
    @Override
    protected void onDestroy() {


        if (mLoginUtil != null) {
            mLoginUtil.clear();
        }
        if(mCustomActionBar != null) {
            mCustomActionBar.setOptionSelectedListener(null);
            mCustomActionBar = null;
        }
        super.onDestroy();
    }

    /**
     * Uses this activity's own launch intent, so a screen started with "noAnimation" also closes
     * without animation.
     */
    @Override
    public void finish() {


        super.finish();
        Bundle param = this.getIntent().getExtras();
        if (param != null) {
            String noAnimation = param.getString("noAnimation", "");
            if ("".equals(noAnimation)) {
                setFinishAnimation();
            } else {
                this.overridePendingTransition(0, 0);
            }
        } else {
            setFinishAnimation();
        }

    }

    /**
     * featureId is compared with key code constants here: a match with KEYCODE_BACK triggers
     * onBackPressed, a match with KEYCODE_SETTINGS is consumed without action, and any other value
     * goes to the superclass.
     */
    @Override
    protected boolean onPanelKeyDown(int featureId, KeyEvent event) {


        boolean isHandle = true;
        switch (featureId) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
            case KeyEvent.KEYCODE_SETTINGS:
                break;
            default:
                isHandle = super.onPanelKeyDown(featureId, event);
                break;
        }

        return isHandle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        boolean isHandle = true;
        // Only repeats of a held back or volume-down key reach this branch; the first press, with
        // repeat count 0, still goes to the superclass, and the repeats are always consumed.
        if (event.getRepeatCount() > 0
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (GlobalConfig.LOG_ENABLED) {
                String className = "com.taobao.ecoupon.service.MonitorService";
                String MAIN_ACTIVITY = "PortalActivity";
                // When LOG_ENABLED and the monitor service is not running, it is loaded by name
                // and started with a bundle naming the main activity; a missing class is only
                // logged.
                boolean isServiceStart = Utils.isServiceStarted(Utils.getServiceList(this), className);
                if (!isServiceStart) {
                    Class<Service> service;
                    try {
                        service = (Class<Service>) Class.forName(className);
                        Intent monitorService = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("MAIN_ACTIVITY", MAIN_ACTIVITY);
                        monitorService.setClass(this,
                                service);
                        monitorService.putExtra("BUNDLE", bundle);
                        startService(monitorService);
                    } catch (Exception e) {


                        e.printStackTrace();
                    }

                }
            }
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }

        return isHandle;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {


        boolean isHandle = true;
        // A settings key release is consumed with no action; every other key goes to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SETTINGS:
                break;
            default:
                isHandle = super.onKeyUp(keyCode, event);
                break;
        }

        return isHandle;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        boolean isHandle = true;
        // A menu that already has items is handled by the superclass; an empty one instead shows
        // the message menu on the custom bar when enabled, and true is returned.
        if (menu.size() > 0) {
            isHandle = super.onCreateOptionsMenu(menu);
        } else {
            if(isOptionMenuEnabled && mCustomActionBar != null) {
                mCustomActionBar.showMessageMenu();
            }
        }

        return isHandle;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {


        boolean isHandle = true;

        // The home button behaves like the back key, including the portal redirect in
        // onBackPressed.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            isHandle = super.onOptionsItemSelected(item);
        }

        return isHandle;
    }

    /**
     * Enabling only sets the flag, which takes effect at the next onCreateOptionsMenu; disabling
     * also hides the message menu at once.
     */
    public void setOptionMenuEnabled(Menu menu, boolean enabled) {
        isOptionMenuEnabled = enabled;
        if(!enabled && mCustomActionBar != null) {
            mCustomActionBar.hideMessageMenu();
        }
    }




    private View mLoadingView;

    /**
     * Empty hook called from the refresh listener; subclasses override it to reload after an error
     * or empty view is shown.
     */
    public void onRefreshBtnClicked(View view) {

    }


    /**
     * A single listener shared by every exception view, so all their retry buttons end up in
     * onRefreshBtnClicked.
     */
    private View.OnClickListener refresh = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            onRefreshBtnClicked(v);
        }
    };


    public void onSetNetworkBtnClicked(View view) {


        // Opens the system settings screen; the call goes through this class's startActivity, so
        // the slide transition applies.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    public void setViewText(int id, CharSequence text) {
        setViewText(id, text, null);
    }

    /**
     * Text is chosen in order: text, then defaultText, then "". For example, a null text with
     * defaultText "N/A" shows "N/A", and both empty clear the view. A missing id is ignored.
     */
    public void setViewText(int id, CharSequence text, CharSequence defaultText) {


        TextView v = (TextView) findViewById(id);
        if (v != null) {
            if (!TextUtils.isEmpty(text))
                v.setText(text);
            else {
                if (!TextUtils.isEmpty(defaultText))
                    v.setText(defaultText);
                else
                    v.setText("");
            }
        }
    }

    public void setVisibility(int id, int visible) {


        View view = (View) findViewById(id);
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    protected void setViewImage(int id, int drawableId) {
        ImageView tempImageView = (ImageView) findViewById(id);
        if (tempImageView != null) {
            tempImageView.setImageResource(drawableId);
        }
    }

    /**
     * Uses GONE, which frees the layout space, while hideView uses INVISIBLE, which keeps it.
     */
    public void removeView(int id) {


        View v = (View) findViewById(id);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public void showView(int id) {


        View v = (View) findViewById(id);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(int id) {


        View v = (View) findViewById(id);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }


    public void hideIMM() {


        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showIMM(final EditText et) {


        if (et != null) {
            et.requestFocus();
            // The caret is moved to the end and the keyboard shown 150 ms after requestFocus, in
            // a later message rather than inside this call.
            et.postDelayed(new Runnable() {
                @Override
                public void run() {


                    // Places the caret after the last character before the keyboard opens.
                    et.setSelection(et.getText().length());
                    InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et, 0);
                }
            }, 150);
        }
    }

    protected DisplayMetrics getDisplayMetrics() {


        // Fills a new DisplayMetrics from the default display on every call.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    @Override
    public void onBackPressed() {


        // With the "back_to_portal_singletask" extra set, back explicitly starts the portal
        // activity in the named package and closes this one, instead of returning to the previous
        // screen.
        if (getIntent() != null && getIntent().getBooleanExtra("back_to_portal_singletask", false)) {
            Intent intent = new Intent();
            intent.setClassName("com.citic21.user", //目标应用程序的包名
                    "com.taobao.selvodor.activity.PortalActivity"); //要跳转的Activity的路径
            startActivity(intent);
            finish();
        } else {
            // An exception from the default back handling is swallowed and the activity is
            // finished directly.
            try {
                super.onBackPressed();
            } catch (Exception e) {
                finish();
            }
        }
        // Runs on both paths, after the screen has already begun to close.
        hideIMM();
    }

    /**
     * Slide-in-from-right for opening, used by startActivity and startActivityForResult.
     */
    protected void setStartAnimation() {
        overridePendingTransition(R.anim.ddt_slide_in_right,
                R.anim.ddt_slide_out_left);
    }

    /**
     * The mirror slide for closing, used by finish.
     */
    protected void setFinishAnimation() {
        overridePendingTransition(R.anim.ddt_slide_in_left,
                R.anim.ddt_slide_out_right);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {


    }


    /**
     * A null response counts as a network error.
     */
    public boolean ErrorNetCheck(MtopResponse apiResult) {


        return apiResult == null || apiResult.isNetworkError();
    }


    /**
     * True only for a non-null response whose session is invalid; businessUnit does not affect the
     * result.
     */
    public boolean handleSidError(RemoteBusiness businessUnit, MtopResponse apiResult) {


        return apiResult != null && apiResult.isSessionInvalid();
    }

    /**
     * 判断出错信息是否为mtop请求session错误
     */
    public boolean handleSidError(MtopResponse apiResult) {


        if (apiResult != null && apiResult.isSessionInvalid()) {
            return true;
        }

        return false;
    }

    public void showError(String error) {


        // Offline, the generic network message is shown whatever error holds; online, a null or
        // whitespace-only error such as "  " also falls back to it.
        if (NetWork.isNetworkAvailable(this)) {
            if (error != null && !StringUtils.isEmpty(error.trim())) {
                MessageUtils.showToast(error);
            } else {
                MessageUtils.showToast(R.string.net_no_use);
            }
        } else {

            // 联网提示
            MessageUtils.showToast(R.string.net_no_use);
        }
    }

    public void retryRequest() {


    }


    /**
     * Both outcomes reset the login state to false, after which LoginHandleMessage ignores further
     * messages until LoginUtil sets it again.
     */
    public void onLoginSuccess() {


        mLoginUtil.setLoginState(false);
    }

    public void onLoginFailed() {


        mLoginUtil.setLoginState(false);
    }


    public void showLoading() {


        // Reuses a mask already in the hierarchy; otherwise it inflates one attached to the top
        // view. Because inflate with a root returns that root, the mask is then looked up by id.
        mLoadingView = this.findViewById(R.id.mask_layout);

        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(this)
                    .inflate(R.layout.ddt_loading_mask_layout, (ViewGroup) getTopView())
                    .findViewById(R.id.mask_layout);
        }
        ImageView localLoadingView = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
        // The heart image's drawable must be an AnimationDrawable; the frame animation starts and
        // the mask is raised above its siblings.
        AnimationDrawable frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
        frameAnimation.start();
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.bringToFront();
    }

    public void dismissLoading() {


        // Does nothing if showLoading has never run; otherwise it stops the animation and hides
        // the mask.
        if (mLoadingView != null) {
            ImageView localLoadingView = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
            AnimationDrawable frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
            frameAnimation.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void setExcptionalViewContainer(ViewGroup excptionalViewContainer) {

        mExceptionalViewContainer = excptionalViewContainer;
    }

    protected ViewGroup getExceptionalViewContainer() {


        if (mExceptionalViewContainer == null) {
            mExceptionalViewContainer = (ViewGroup) getTopView();
        }

        // Only FrameLayout and RelativeLayout can stack an overlay over content; other containers
        // are returned as they are, with a toast only when LOG_ENABLED.
        if (GlobalConfig.LOG_ENABLED && !FrameLayout.class.isInstance(mExceptionalViewContainer)
                && !RelativeLayout.class.isInstance(mExceptionalViewContainer)) {
            showError("ExceptionalViewContainer can only FrameLayout or RelativeLayout");
        }
        return mExceptionalViewContainer;
    }

    protected void setNetErrorView(IExceptionalView netErrorView) {
        this.mNetErrorView = netErrorView;
    }

    protected void setErrorView(IExceptionalView errorView) {
        // The previous error view is destroyed only when it is replaced by a different instance;
        // the network-error and empty setters replace without destroying.
        if (mErrorView != null && mErrorView != errorView) {
            mErrorView.destroy();
        }
        this.mErrorView = errorView;
    }

    protected void setEmptyView(IExceptionalView emptyView) {
        this.mEmptyView = emptyView;
    }

    public void showNetErrorView() {


        // The view is created and passed to the customize hook once, on first use; later calls
        // reuse the same instance.
        if (mNetErrorView == null) {
            mNetErrorView = createNewExceptionView(JkExceptionView.ExceptionViewType.NETERROR);
            customizeExceptionView(JkExceptionView.ExceptionViewType.NETERROR, mNetErrorView);
        }
        showExceptionViewOf(mNetErrorView, refresh);
    }

    public void showNetErrorView(String message) {


        if (mNetErrorView == null) {
            mNetErrorView = createNewExceptionView(JkExceptionView.ExceptionViewType.NETERROR);
            customizeExceptionView(JkExceptionView.ExceptionViewType.NETERROR, mNetErrorView);
        }
        // A custom message applies only to JkExceptionView instances, and an empty message keeps
        // the current text.
        if (!TextUtils.isEmpty(message) && mNetErrorView instanceof JkExceptionView) {
            ((JkExceptionView) mNetErrorView).setMessageText(message);
        }
        showExceptionViewOf(mNetErrorView, refresh);
    }

    public void showErrorView() {


        if (mErrorView == null) {
            mErrorView = createNewExceptionView(JkExceptionView.ExceptionViewType.ERROR);
            customizeExceptionView(JkExceptionView.ExceptionViewType.ERROR, mErrorView);
        }
        showExceptionViewOf(mErrorView, refresh);
    }

    public void showErrorView(String message) {


        if (mErrorView == null) {
            mErrorView = createNewExceptionView(JkExceptionView.ExceptionViewType.ERROR);
            customizeExceptionView(JkExceptionView.ExceptionViewType.ERROR, mErrorView);
        }
        if (!TextUtils.isEmpty(message) && mErrorView instanceof JkExceptionView) {
            ((JkExceptionView) mErrorView).setMessageText(message);
        }

        showExceptionViewOf(mErrorView, refresh);
    }

    public void showEmptyView() {


        if (mEmptyView == null) {
            mEmptyView = createNewExceptionView(JkExceptionView.ExceptionViewType.EMPTY);
            customizeExceptionView(JkExceptionView.ExceptionViewType.EMPTY, mEmptyView);
        }
        showExceptionViewOf(mEmptyView, refresh);
    }

    public void showEmptyView(String message) {


        if (mEmptyView == null) {
            mEmptyView = createNewExceptionView(JkExceptionView.ExceptionViewType.EMPTY);
            customizeExceptionView(JkExceptionView.ExceptionViewType.EMPTY, mEmptyView);
        }
        // Equivalent to a non-empty check; a null or "" message keeps the current text.
        if (message != null && !"".equals(message) && mEmptyView instanceof JkExceptionView)
            ((JkExceptionView) mEmptyView).setMessageText(message);
        showExceptionViewOf(mEmptyView, refresh);
    }

    /**
     * Builds the view inside the exceptional view container; subclasses override it to supply a
     * different JkExceptionView.
     */
    protected JkExceptionView createNewExceptionView(JkExceptionView.ExceptionViewType type) {


        return new JkExceptionView(getExceptionalViewContainer(), type);
    }

    /**
     * Empty hook called once right after an exception view is created, for per-screen styling.
     */
    public void customizeExceptionView(JkExceptionView.ExceptionViewType type, IExceptionalView exceptionViewOf) {

    }

    public void showExceptionViewOf(IExceptionalView exceptionalView, View.OnClickListener refreshClickListener) {

        exceptionalView.showExceptionalView(refreshClickListener);
    }

    public void hideExceptionViewOf(IExceptionalView exceptionalView) {

        exceptionalView.hideExceptionalView();
    }


    /**
     * Hides only the overlays that have been created; absent ones are skipped.
     */
    public void hideAllExceptionView() {


        if (mEmptyView != null) {
            hideExceptionViewOf(mEmptyView);
        }

        if (mErrorView != null) {
            hideExceptionViewOf(mErrorView);
        }

        if (mNetErrorView != null) {
            hideExceptionViewOf(mNetErrorView);
        }
    }

    /**
     * Empty hook that LoginHandleMessage calls after a successful login so the screen can reload.
     */
    public void notifyRefresh() {

    }

    public void showDialog() {
        if (null == mProgress) {
            // The dialog shows a fixed "please wait" text.
            mProgress = MessageUtils.onCreateDialog(this, "请稍后…");
        }

        mProgress.show();
    }

    public void hideDialog() {


        if (null != mProgress) {
            mProgress.dismiss();
        }
    }

    protected void showFps(ViewGroup parent) {


        // Adds the frame-rate overlay to the top-left of parent only when LOG_ENABLED.
        if (GlobalConfig.LOG_ENABLED) {
            View fpsView = DisplayFrameRate.generateFpsView(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0, Gravity.TOP | Gravity.LEFT);
            parent.addView(fpsView, lp);
        }
    }

    /**
     * Acts only while LoginUtil reports that a login is in progress: what values 0 and 3 count as
     * failure, and 1 as success followed by notifyRefresh. Any other value is ignored, and every
     * message is reported as handled.
     */
    private class LoginHandleMessage implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {


            TaoLog.Loge("DdtBaseActivity", "handleMessage " + msg.toString());
            if (mLoginUtil.loginState()) {
                switch (msg.what) {
                    case 0:
                    case 3:
                        onLoginFailed();
                        break;
                    case 1: // 登录成功

                        onLoginSuccess();
                        // 刷新当前页面
                        notifyRefresh();
                        break;
                }
            }
            return true;
        }
    }
}
