/*
 * Stand-in for the login SDK's login form base: holds the request and the form's views, which a
 * subclass binds; the switch and help buttons reach onClick.
 */
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.helper.ActivityUIHelper;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.biz.LoginBusiness;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUPwdInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.briretec.bbclient.android.R;

public class AliUserLoginFragment extends Fragment implements View.OnClickListener {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected LoginParam mLoginParam;
    protected LoginBusiness mLoginBusiness;
    protected Activity mAttachedActivity;
    protected ActivityUIHelper mActivityHelper;
    protected FragmentManager mFragmentManager;
    protected TextView mLoginFindPwd;
    protected AUTitleBar mTitleBar;
    protected TextView mSwitchUserLogin;
    protected AUAutoCompleteTextView mAccountCompleteTextView;
    protected TextView mRegistNewTV;
    protected Button mLoginButton;
    protected LinearLayout mLoginButtonLayout;
    protected AUPwdInputBox mPasswordInputBox;
    protected View mViewContainers;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = activity;
        mActivityHelper = new ActivityUIHelper(activity);
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        mLoginBusiness = new LoginBusiness(activity instanceof BaseFragmentActivity ? (BaseFragmentActivity) activity : null, null);
    }

    protected void afterViews() {
        if (mSwitchUserLogin != null) {
            mSwitchUserLogin.setOnClickListener(this);
        }
        if (mTitleBar != null) {
            View help = mTitleBar.findViewById(R.id.aliuser_title_bar_right_button);
            if (help != null) {
                help.setOnClickListener(this);
            }
        }
        if (mLoginButton != null) {
            mLoginButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected String getAccount() {
        return mAccountCompleteTextView == null ? null : mAccountCompleteTextView.getText().toString().trim();
    }

    public LoginType getLoginType() {
        return LoginType.TAOBAO_ACCOUNT;
    }

    public void setScrollerHight() {
    }
}
