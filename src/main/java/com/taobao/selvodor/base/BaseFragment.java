/*
 * Serves as a base Fragment that passes action-bar and menu requests to its host activity when the
 * host is a DdtBaseActivity, and shows or hides views inside its own root view. It also builds
 * three exceptional views (net error, error, empty) on first use. Each of them sends its retry
 * click through one shared listener to onRefreshBtnClick. On each resume it reports a page
 * appearance to statistics and to the monitor stream unless skipUT(true) was set, then shows or
 * hides a not-logged-in overlay; on pause it updates the page spm. A LoginUtil created in onCreate
 * with a Handler callback runs reLogin and reports results back through onLoginSuccess or
 * onLoginFailed. It is cleared in onDestroy, so every method that uses it relies on onCreate
 * having run first.
 */
package com.taobao.selvodor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.monitor.ActivityMonitorInfo;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.alijk.statistics.IJKStaPage;
import com.taobao.alijk.statistics.IJKStaPoint;
import com.taobao.alijk.statistics.JKSpmUtil;
import com.taobao.alijk.statistics.JKStaConfig;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.DateTimeUtil;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.CustomActionBar;
import com.taobao.alijk.view.IExceptionalView;
import com.taobao.selvodor.view.JkExceptionView;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.diandian.util.NetWork;
import com.taobao.diandian.util.StringUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.login.LoginUtil;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements IJKStaPage so the statistics helpers can ask this fragment for its page name, spm B
 * and extra params.
 */
public class BaseFragment extends Fragment implements IActionBarInterface, IJKStaPage {

    /**
     * Loading mask that showLoading finds or inflates; dismissLoading does nothing until this has
     * been set.
     */
    private View mLoadingView;

    /**
     * Created in onCreate if still null and cleared in onDestroy; reLogin and the login-state
     * checks all go through it.
     */
    public LoginUtil mLoginUtil;

    /**
     * When true, onResume skips pageAppear and onPause skips the spm update; set through skipUT.
     */
    private boolean isSkipUT = false;
    /**
     * Counts onResume calls; isFirstShow compares it with 1.
     */
    private int mResumeCount = 0;

    /**
     * This helper and the similar ones below do nothing when the fragment is detached or the host
     * is not a DdtBaseActivity.
     */
    public void setActionBarBackground(int id) {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).setActionBarBackground(id);
        }
    }

    /**
     * Calls initCustomActionBar on the host before showActionBar, in the same order as every
     * styled overload.
     */
    public void showActionBar(String title) {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).initCustomActionBar();
            ((DdtBaseActivity) activity).showActionBar(title);
        }
    }

    public void showActionBar(String title, CustomActionBar.Style style) {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).initCustomActionBar();
            ((DdtBaseActivity) activity).showActionBar(title, style);
        }
    }

    public void showActionBar(int titleResourceId, CustomActionBar.Style style) {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).initCustomActionBar();
            ((DdtBaseActivity) activity).showActionBar(titleResourceId, style);
        }
    }

    /**
     * Resolves the string resource here and delegates to the String overload, whereas the styled
     * int overload passes the id straight to the host.
     */
    public void showActionBar(int titleResourceId) {
        showActionBar(getString(titleResourceId));
    }

    protected void setActionBarTitleColor(int color) {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).setActionBarTitleColor(color);
        }
    }

    //隐藏掉 titleText
    protected void hideActionBarTitle() {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).hideActionBarTitle();
        }
    }

    /**
     * Checks only the IActionBarInterface contract, so any host that implements it can hide its
     * bar; instanceof is also false for a null activity.
     */
    @Override
    public void hideActionBar() {
        Activity activity = getActivity();
        if (activity instanceof IActionBarInterface) {
            ((IActionBarInterface) activity).hideActionBar();
        }
    }

    protected void hideActionBarBackBtn() {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).hideActionBarBackBtn();
        }
    }

    protected void setOptionMenus(MenuItem... menuItems) {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).setOptionMenus(menuItems);
        }
    }

    protected void setOptionMenus(View... menuItems) {
        Activity activity = getActivity();
        if (activity != null && DdtBaseActivity.class.isInstance(activity)) {
            ((DdtBaseActivity) activity).setOptionMenus(menuItems);
        }
    }

    /**
     * Default returns false, leaving the item unhandled; subclasses override it to handle their
     * own item ids.
     */
    public boolean onOptionItemSelected(int id) {
        return false;
    }

    /**
     * Searches only inside the fragment's root view, so it returns null while getView() is null,
     * before the view is created or after it is destroyed.
     */
    public View findViewById(int id) {
        View rootView = getView();
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    public void showView(int id) {
        View rootView = getView();
        if (rootView != null) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Uses INVISIBLE, so the view keeps its layout space, unlike removeView, which uses GONE.
     */
    protected void hideView(int id) {
        View rootView = getView();
        if (rootView != null) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    //隐藏掉IMM
    public void hideIMM() {
        // Hides the soft keyboard only when some view in the activity has focus, using that view's
        // window token.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void removeView(int id) {
        View rootView = getView();
        if (rootView != null) {
            View view = rootView.findViewById(id);
            if (view != null) {
                // 只将控件设为不显示，不从父布局中移除
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes an explicit root, so it works before getView() returns the inflated view; rootView
     * must not be null here.
     */
    public void removeView(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view != null) {
            // 只将控件设为不显示，不从父布局中移除
            view.setVisibility(View.GONE);
        }
    }

    protected void setViewText(int id, String text) {
        setViewText(id, text, "");
    }

    /**
     * Falls back in order to text, then defaultText, then an empty string; for example, text null
     * and defaultText "-" shows "-". The cast assumes the id names a TextView.
     */
    protected void setViewText(int id, String text, String defaultText) {
        View rootView = getView();
        if (rootView != null) {
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView != null) {
                if (!TextUtils.isEmpty(text)) {
                    textView.setText(text);
                } else if (!TextUtils.isEmpty(defaultText)) {
                    textView.setText(defaultText);
                } else {
                    textView.setText("");
                }
            }
        }
    }

    /**
     * Sets the text exactly as given, including null or empty, with no fallback.
     */
    protected void setViewText(View rootView, int id, CharSequence text) {
        if (rootView != null) {
            TextView textView = (TextView) rootView.findViewById(id);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Passes false for the given menu to the host's setOptionMenuEnabled; enableMessageBoxEnter
     * passes true.
     */
    public void disableMessageBoxEnter(Menu menu) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof DdtBaseActivity) {
            ((DdtBaseActivity) activity).setOptionMenuEnabled(menu, false);
        }
    }

    public void enableMessageBoxEnter(Menu menu) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof DdtBaseActivity) {
            ((DdtBaseActivity) activity).setOptionMenuEnabled(menu, true);
        }
    }


    /**
     * Parent for the exceptional views this class creates; when it is null, createExceptionView
     * uses the fragment's root view instead.
     */
    private ViewGroup mExceptionalViewContainer;
    /**
     * Each of the three views is created on first show unless a subclass set one earlier through
     * its setter, and then reused.
     */
    private IExceptionalView mNetErrorView;
    private IExceptionalView mErrorView;
    private IExceptionalView mEmptyView;

    public void setExcptionalViewContainer(ViewGroup exptionalViewContainer) {
        this.mExceptionalViewContainer = exptionalViewContainer;
    }

    public void setNetErrorView(IExceptionalView netErrorView) {
        this.mNetErrorView = netErrorView;
    }

    public void setErrorView(IExceptionalView errorView) {
        this.mErrorView = errorView;
    }

    public void setEmptyView(IExceptionalView emptyView) {
        this.mEmptyView = emptyView;
    }

    /**
     * 显示网络错误视图，点击重试时回调 onRefreshBtnClick()
     */
    public void showNetErrorView() {
        // Creates the view only once, lets customizeExceptionView adjust it, then shows it with
        // the shared refresh listener.
        if (mNetErrorView == null) {
            mNetErrorView = createExceptionView(JkExceptionView.ExceptionViewType.NETERROR);
            customizeExceptionView(JkExceptionView.ExceptionViewType.NETERROR, mNetErrorView);
        }
        showExceptionViewOf(mNetErrorView, refresh);
    }

    /**
     * 为showNetErrorView()提供可定制message的显示
     */
    public void showNetErrorView(String messageStr) {
        if (mNetErrorView == null) {
            mNetErrorView = createExceptionView(JkExceptionView.ExceptionViewType.NETERROR);
            customizeExceptionView(JkExceptionView.ExceptionViewType.NETERROR, mNetErrorView);
        }
        // The message is applied only when it is non-empty and the view is a JkExceptionView; a
        // custom IExceptionalView set through the setter ignores it.
        if (!TextUtils.isEmpty(messageStr) && mNetErrorView instanceof JkExceptionView) {
            ((JkExceptionView) mNetErrorView).setMessageText(messageStr);
        }
        showExceptionViewOf(mNetErrorView, refresh);
    }

    public void showErrorView() {
        if (mErrorView == null) {
            mErrorView = createExceptionView(JkExceptionView.ExceptionViewType.ERROR);
            customizeExceptionView(JkExceptionView.ExceptionViewType.ERROR, mErrorView);
        }
        showExceptionViewOf(mErrorView, refresh);
    }

    public void showErrorView(String messageStr) {
        if (mErrorView == null) {
            mErrorView = createExceptionView(JkExceptionView.ExceptionViewType.ERROR);
            customizeExceptionView(JkExceptionView.ExceptionViewType.ERROR, mErrorView);
        }
        if (!TextUtils.isEmpty(messageStr) && mErrorView instanceof JkExceptionView) {
            ((JkExceptionView) mErrorView).setMessageText(messageStr);
        }
        showExceptionViewOf(mErrorView, refresh);
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = createExceptionView(JkExceptionView.ExceptionViewType.EMPTY);
            customizeExceptionView(JkExceptionView.ExceptionViewType.EMPTY, mEmptyView);
        }
        showExceptionViewOf(mEmptyView, refresh);
    }

    public void showEmptyView(String messageStr) {
        if (mEmptyView == null) {
            mEmptyView = createExceptionView(JkExceptionView.ExceptionViewType.EMPTY);
            customizeExceptionView(JkExceptionView.ExceptionViewType.EMPTY, mEmptyView);
        }
        // The same non-empty check written out by hand, so null or "" leaves the view's current
        // text unchanged.
        if (messageStr != null && !"".equals(messageStr) && mEmptyView instanceof JkExceptionView) {
            ((JkExceptionView) mEmptyView).setMessageText(messageStr);
        }
        showExceptionViewOf(mEmptyView, refresh);
    }

    /**
     * Always returns a JkExceptionView; the cast of getView() assumes the root is a ViewGroup.
     */
    private JkExceptionView createExceptionView(JkExceptionView.ExceptionViewType viewType) {
        if (mExceptionalViewContainer == null) {
            return new JkExceptionView((ViewGroup) getView(), viewType);
        }
        return new JkExceptionView(mExceptionalViewContainer, viewType);
    }

    /**
     * Hook called once right after each view is created and before its first show; empty by
     * default.
     */
    public void customizeExceptionView(JkExceptionView.ExceptionViewType viewType, IExceptionalView exceptionalView) {

    }

    public void showExceptionViewOf(IExceptionalView exceptionalView, View.OnClickListener listener) {
        exceptionalView.showExceptionalView(listener);
    }

    public void hideExceptionViewOf(IExceptionalView exceptionalView) {
        exceptionalView.hideExceptionalView();
    }

    /**
     * Hides only the views that have been created or set; views that were never shown are still
     * null and are skipped.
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
     * Shared retry listener given to every exceptional view, so all retry clicks reach
     * onRefreshBtnClick.
     */
    private View.OnClickListener refresh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefreshBtnClick();
        }
    };

    protected void onRefreshBtnClick() {

    }

    /**
     * Shows the no-network string when the device is offline or errorMsg is null or blank, and
     * errorMsg otherwise. For example, online with "  " gives the no-network text. With no
     * attached activity, the network check is skipped.
     */
    public void showError(String errorMsg) {
        Activity currentActivity = getActivity();
        if ((currentActivity != null && !NetWork.isNetworkAvailable(currentActivity.getApplicationContext()))
                || null == errorMsg || StringUtils.isEmpty(errorMsg.trim())) {
            MessageUtils.showToast(R.string.net_no_use);
        } else {
            MessageUtils.showToast(errorMsg);
        }
    }

    public boolean ErrorNetCheck(MtopResponse r) {
        // True for a null response as well as for a network error.
        return r == null || r.isNetworkError();
    }

    public boolean handleSidError(MtopResponse result) {
        return result != null && result.isSessionInvalid();
    }

    /**
     * The business argument is not read; the result matches the one-argument overload.
     */
    public boolean handleSidError(RemoteBusiness business, MtopResponse result) {
        return result != null && result.isSessionInvalid();
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition is applied after the start unless the intent carries a non-empty
        // "noAnimation" string extra. For example, noAnimation="true" skips it, while a missing
        // key reads as "" and still animates.
        Bundle extra = intent.getExtras();
        if (extra == null || "".equals(extra.getString("noAnimation", ""))) {
            getActivity().overridePendingTransition(R.anim.ddt_slide_in_right, R.anim.ddt_slide_out_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        Bundle extra = intent.getExtras();
        // Same animation rule as startActivity.
        if (extra == null || "".equals(extra.getString("noAnimation", ""))) {
            getActivity().overridePendingTransition(R.anim.ddt_slide_in_right, R.anim.ddt_slide_out_left);
        }
    }

    /**
     * 获得actionbar，谨慎使用
     */
    public ActionBar getActionBar() {
        // The host must be a DdtBaseActivity for this cast; returns null when the fragment is
        // detached.
        DdtBaseActivity activity = (DdtBaseActivity) getActivity();
        return activity != null ? activity.getSupportActionBar() : null;
    }

    public void showLoading(View fragmentLayout) {
        // Reuses a mask_layout already inside fragmentLayout. Otherwise it inflates the loading
        // mask into fragmentLayout, which must be a ViewGroup; inflate with a root returns that
        // root, hence the second findViewById.
        mLoadingView = fragmentLayout.findViewById(R.id.mask_layout);
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
                    R.layout.ddt_loading_mask_layout, (ViewGroup) fragmentLayout).findViewById(R.id.mask_layout);
        }
        // The heart image's drawable must be an AnimationDrawable. The animation starts before the
        // mask is made visible and brought above its siblings.
        ImageView loadingImage = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
        AnimationDrawable mImageAnim = (AnimationDrawable) loadingImage.getDrawable();
        mImageAnim.start();
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.bringToFront();
    }

    public void dismissLoading() {
        // Stops the animation before hiding the mask; the mask stays in the hierarchy, where the
        // next showLoading finds it again.
        if (mLoadingView != null) {
            ImageView loadingImage = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
            AnimationDrawable mImageAnim = (AnimationDrawable) loadingImage.getDrawable();
            mImageAnim.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the options menu; subclasses that want menu callbacks must turn it back on.
        setHasOptionsMenu(false);
        if (mLoginUtil == null) {
            // The LoginUtil is given the Handler.Callback that routes login messages to
            // onLoginSuccess and onLoginFailed.
            mLoginUtil = new LoginUtil(new LoginHandleMessage());

        }
    }

    /**
     * 优先返回统计配置中的页面名称，没有配置时返回简单类名，子类可以进行覆盖
     */
    @Override
    public String getPageName() {
        // A configured point for this fragment takes precedence, and its UT name is returned.
        IJKStaPoint point = JKStaConfig.getInstance().getPagePoint(this);
        if (point != null) {
            return point.getUtName();
        }
        return getClass().getSimpleName();
    }

    @Override
    public String getPageSpmB() {
        return JKStaConfig.getInstance().getSpmB(this);
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return null;
    }

    @Override
    public void onResume() {
        // Incremented before anything else, so isFirstShow already sees 1 during the first resume.
        mResumeCount++;
        super.onResume();
        if (!isSkipUT) {
            pageAppear(getActivity());
        }
        // Runs on every resume after pageAppear, so the not-logged-in overlay follows login
        // changes made while the fragment was paused.
        handleNotLoginView();
    }

    @Override
    public void onPause() {
        if (!isSkipUT) {
            // Skipped together with pageAppear when isSkipUT is set.
            JKSpmUtil.updatePageSpm(this);
        }
        super.onPause();
    }


    /**
     * 当前Fragment是不是第一次出现,默认使用 onResume 来进行统计
     */
    protected boolean isFirstShow() {
        // The first onResume leaves the count at 1, giving true; a second resume makes it 2,
        // giving false. Before any resume the count is 0, also true.
        return mResumeCount <= 1;
    }

    public void pageAppear(Context context) {
        // Reports to UT first, then records an ENTER entry with a "Fragement_"-prefixed class
        // name, this instance's hash and a millisecond timestamp; arguments are serialised only
        // when non-empty.
        UTHelper.pageAppear(this);

        // 当Fragment出现的时候，认为是进入
        ActivityMonitorInfo enterStreamInfo = new ActivityMonitorInfo();
        enterStreamInfo.type = ActivityMonitorInfo.ENTER;
        enterStreamInfo.activityName = "Fragement_" + getClass().getSimpleName();
        enterStreamInfo.activityHash = String.valueOf(hashCode());
        enterStreamInfo.timeStr = DateTimeUtil.getDateTime("yyyy-MM-dd HH:mm:ss + SSS");
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            enterStreamInfo.bundleStr = Utils.bundleToString(bundle);
        }
        MonitorStreamManager.getInstance().addStreamInfo(enterStreamInfo);
        TaoLog.Logi("MONITOR_STREAM", enterStreamInfo.toString());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Requires onCreate to have set mLoginUtil.
        mLoginUtil.clear();
        super.onDestroy();
    }

    /**
     * Overlay built lazily by showNotLoginView through createLoginView, then only shown or hidden.
     */
    private View mNotLoginView;

    /**
     * 子类覆盖表示是否使用未登录视图
     */
    protected boolean isNotLoginViewEnabled() {
        return false;
    }

    /**
     * 是否使用登录模块的登录接口
     */
    protected boolean openAutoLogin() {
        return true;
    }

    private void handleNotLoginView() {
        // Does nothing unless a subclass enables the overlay. When logged out it shows the
        // overlay, and on the first resume only it also starts reLogin if openAutoLogin allows;
        // later resumes only show it.
        if (isNotLoginViewEnabled()) {
            if (UserInfo.getInstance().isLogin()) {
                hideNotLoginView();
            } else {
                showNotLoginView();
                // 首次出现时自动发起登录
                if (isFirstShow() && openAutoLogin()) {
                    mLoginUtil.reLogin();
                }
            }
        }
    }

    /**
     * 子类可重写以自定义未登录视图
     */
    protected View createLoginView() {
        // Inflates without attaching, so that addToRoot can add the view with full-size params;
        // the button inside starts reLogin. showNotLoginView stores the return value, so overrides
        // must return their view.
        mNotLoginView = LayoutInflater.from(getContext()).inflate(R.layout.selvodor_nologin_error_page,
                (ViewGroup) getView(), false);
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
        // A null return from an override leaves no overlay, and the next call tries
        // createLoginView again.
        if (mNotLoginView != null) {
            mNotLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNotLoginView() {
        if (mNotLoginView != null) {
            mNotLoginView.setVisibility(View.GONE);
        }
    }

    private void addToRoot(View childView) {
        //仅允许把视图添加到RelativeLayout或FrameLayout当中
        if (getView() == null || childView == null) {
            return;
        }
        Class<FrameLayout> FrameLayoutClass = FrameLayout.class;
        ViewGroup content = (ViewGroup) getView();
        if (FrameLayoutClass.isInstance(content) || RelativeLayout.class.isInstance(content)) {
            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(childView, lParams);
        } else {
            if (GlobalConfig.LOG_ENABLED) {
                showError("只允许添加到FrameLayout或RelativeLayout");
            }
        }
    }


    public void skipUT(boolean skip) {
        this.isSkipUT = skip;
    }


    public void onLoginSuccess() {
        // Both outcomes reset the login state to false, so LoginHandleMessage ignores later
        // messages until the state is true again.
        mLoginUtil.setLoginState(false);
    }

    public void onLoginFailed() {
        mLoginUtil.setLoginState(false);
    }

    /**
     * Acts on a message only while mLoginUtil.loginState() is true: what 0 or 3 goes to
     * onLoginFailed, 1 goes to onLoginSuccess, and other values are ignored. It always returns
     * true, marking the message handled.
     */
    private class LoginHandleMessage implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (mLoginUtil.loginState()) {
                switch (msg.what) {
                    case 0:
                    case 3:
                        onLoginFailed();
                        break;
                    case 1:
                        onLoginSuccess();
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }


    protected void setFinishAnimation() {
        // Applies the reverse slide transition; it takes effect when called right after the
        // activity finishes.
        getActivity().overridePendingTransition(R.anim.ddt_slide_in_left, R.anim.ddt_slide_out_right);
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void retryRequest() {
    }

    /**
     * Returns false by default; subclasses override it to report their own back handling.
     */
    public boolean onBackPressed() {
        return false;
    }

}
