/*
 * Alipay-account variant of the shared login fragment. It restores its LoginParam and registration
 * flags from the fragment arguments, inflates one of three possible layouts, binds the views into
 * fields inherited from AliUserLoginFragment, and then runs the parent's afterViews setup. The
 * switch link hides this fragment and hands control to a Taobao login fragment through
 * FragmentHelper, and the title-bar help button opens a help page in WebViewActivity. Android runs
 * onCreate before onCreateView, so the parent's login business object already holds the
 * registration state when the views are built. Each resume reports the page to UTAnalytics.
 */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.ui.helper.FragmentHelper;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUPwdInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.WidgetExtension;
import com.ali.user.mobile.utils.ResourceUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.ali.user.mobile.webview.WebViewActivity;
import com.alibaba.fastjson.JSON;
import com.briretec.bbclient.android.R;
import com.ut.mini.UTAnalytics;

/**
 * 支付宝登陆界面
 * 
 */
public class AlipayUserLoginFragment extends AliUserLoginFragment {
    /**
     * Wall-clock millis marking when rendering began. It comes from the "startTime" argument, or
     * is the current time when that argument is absent or not positive.
     */
    public long mRenderStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initParams();
    }

    private void initParams() {

        // With no arguments the login business fields keep their prior values, and only the start
        // time is filled in below.
        Bundle args = getArguments();
        if (args != null) {
            // The LoginParam travels as a JSON string, which BindActivity.setFragmentArgs writes,
            // so it is parsed back with fastjson. A missing or empty string leaves mLoginParam as
            // it was.
            String strLoginParam = (String) args.get("key_loginParam");
            if (!TextUtils.isEmpty(strLoginParam)) {
                mLoginParam = JSON.parseObject(strLoginParam, LoginParam.class);
            }

            if (mLoginParam != null) {
                mLoginBusiness.isFromRegist = mLoginParam.isFromRegister;
            }
            mLoginBusiness.utFromRegist = args.getBoolean("ut_from_register");
            // Without a LoginParam the registered account becomes the empty string rather than
            // null.
            mLoginBusiness.registAccount = mLoginParam == null ? "" : mLoginParam.loginAccount;

            // getLong yields 0 when the key is missing, and the check below replaces that with the
            // current time. For example, a passed 0 or -5 both become System.currentTimeMillis().
            mRenderStartTime = args.getLong("startTime");
        }
        if (mRenderStartTime <= 0) {
            mRenderStartTime = System.currentTimeMillis();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String fragmentLayoutParam = null;
        if (savedInstanceState != null) {
            // A layout name saved in the instance state overrides the default layout choice below.
            fragmentLayoutParam = savedInstanceState.getString("key_fragment_alipay");
        }
        // The parent may supply its own view, and a layout is inflated here only when it returns
        // null.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) {
            // Inflation failures are swallowed and leave v null. afterSetContentView then skips
            // binding, and the fragment returns no view.
            try {
                // With a blank saved name, the Taobao app gets its own layout and every other host
                // gets the base SDK layout. Otherwise the saved name is resolved to a resource id
                // through ResourceUtil.
                if (StringUtil.isBlank(fragmentLayoutParam)) {
                    if (DataProviderFactory.getDataProvider().isTaobaoApp()){
                        v = inflater.inflate(R.layout.alipayuser_login_fragment, container, false);
                    }else{
                        v = inflater.inflate(R.layout.base_alipayuser_login_fragment, container, false);  //其他SDK开放的布局
                    }
                } else {
                    v = inflater.inflate(ResourceUtil.getLayoutId(fragmentLayoutParam), container, false);
                }
            } catch (Exception e) {

            }

        }
        afterSetContentView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On each resume the tracker ends the current page before Page_Login2 is marked as
        // appeared.
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity(), "Page_Login2");
    }

    /**
     * Binds the inflated views to the inherited fields before afterViews, which works on those
     * fields. A null view skips both the binding and afterViews.
     */
    protected void afterSetContentView(View v) {

        if (v != null) {
            mLoginFindPwd = (TextView)v.findViewById(R.id.loginFindPwd);
            mTitleBar = (AUTitleBar)v.findViewById(R.id.titlebar);

            mSwitchUserLogin = (TextView)v.findViewById(R.id.switchLogin);
            mAccountCompleteTextView = (AUAutoCompleteTextView)v.findViewById(R.id.userAccountInput);
            mRegistNewTV = (TextView)v.findViewById(R.id.registNewUser);

            mLoginButton = (Button)v.findViewById(R.id.loginButton);
            mLoginButtonLayout = (LinearLayout)v.findViewById(R.id.aliuser_login_button_layout);
            mPasswordInputBox = (AUPwdInputBox)v.findViewById(R.id.userPasswordInput);
            // Only the change to visible is tracked; hiding the password sends no event.
            mPasswordInputBox.setPasswordVisibleStateChangeListener(new AUPwdInputBox.PasswordVisibleStateChangeListener() {
                @Override
                public void onPasswordVisible(boolean visible) {
                    if (visible) {
                        UserTrackAdapter.sendControlUT("Page_Login2", "Button-ShowPwd");
                    }
                }
            });

            // The container lookup is wrapped so that a failure leaves mViewContainers unassigned
            // instead of aborting setup. setScrollerHight checks it for null before use.
            try {
                mViewContainers = v.findViewById(R.id.viewContainers);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            afterViews();
        }
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // This runs after super.afterViews, so hiding the registration link here is the last
        // change made to it.
        mRegistNewTV.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The parent handles shared clicks first, and this override adds the switch-login and
        // help-button cases.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.switchLogin){
            switchTaoFragment();
        } else if (id == R.id.aliuser_title_bar_right_button){
            UserTrackAdapter.sendControlUT("Page_Login2", "Button-Help");

            // The help URL already carries a query string, so the account is appended with '&' and
            // percent-encoded by Uri.encode. For example, account "a b" appends
            // "&bizUserName=a%20b".
            String url = "https://ihelp.taobao.com/pocket/visitorServicePortal.htm?from=n_signin_alipay";
            // A data-provider site value of 3 swaps in a different help portal.
            if (DataProviderFactory.getDataProvider().getSite() == 3){
                url = "https://gcx.1688.com/cbu/aniuwireless/portal.htm?pageId=244585&_param_digest_=c799a11f30d42adb7117001321218160";
            }

            String userName = getAccount();
            if (!TextUtils.isEmpty(userName)) {
                url += "&bizUserName=" + Uri.encode(userName);
            }
            Intent intent = new Intent(mAttachedActivity, WebViewActivity.class);
            intent.putExtra("UrlKey", url);
            startActivity(intent);
        }
    }

    /**
     * Hides the keyboard and hides the fragment tagged aliuser_alipay_login if it is showing. It
     * then opens the fully customized Taobao fragment when a widget extension supplies one, or the
     * standard Taobao fragment otherwise.
     */
    private void switchTaoFragment() {
        mActivityHelper.hideInputMethod();
        UserTrackAdapter.sendControlUT("Page_Login2", "Button-ChooseTaobaoLogin");
        Fragment alipayLoginFragment = mFragmentManager.findFragmentByTag("aliuser_alipay_login");
        if (alipayLoginFragment != null && alipayLoginFragment.isVisible()){
            mFragmentManager.beginTransaction().hide(alipayLoginFragment).commit();
        }

        if (WidgetExtension.widgetExtension != null &&
                WidgetExtension.widgetExtension.getFullyCustomizeLoginFragment() != null){
            FragmentHelper.switchTaobaoCustomFragment(mFragmentManager);
        } else {
            FragmentHelper.switchTaobaoFragment(mFragmentManager);
        }
    }

    @Override
    public LoginType getLoginType() {
        return LoginType.ALIPAY_ACCOUNT;
    }

    @Override
    public void setScrollerHight() {
        // Posted with a 100 ms delay. It scrolls the container to the switch-login link's screen
        // Y, or to the password box's screen Y plus 40 when that link is null; with a password box
        // at y=600 and no link it scrolls to 640. Nothing happens when the password box is null.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                int[] location = new int[2];
                int height = 0;
                if (mPasswordInputBox != null) {
                    mPasswordInputBox.getLocationOnScreen(location);
                    height += location[1] + 40;
                    if (mSwitchUserLogin != null) {
                        mSwitchUserLogin.getLocationOnScreen(location);
                        height = location[1];
                    }
                    if (mViewContainers != null) {
                        mViewContainers.scrollTo(0, height);
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        // Detaches the listener and drops the reference before the parent's teardown, so the
        // anonymous listener no longer reaches this fragment.
        if(mPasswordInputBox != null){
            mPasswordInputBox.setPasswordVisibleStateChangeListener(null);
            mPasswordInputBox = null;
        }
        super.onDestroy();
    }
}
