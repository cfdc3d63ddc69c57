/* Stand-in for the login SDK's login host: a container "loginContainer" that openFragmentByAppId fills. */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.briretec.bbclient.android.R;

public class UserLoginActivity extends BaseFragmentActivity {
    protected FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliuser_user_login);
        mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            openFragmentByAppId(getIntent());
        }
    }

    /** The Alipay account form unless a subclass opens another. */
    protected void openFragmentByAppId(Intent intent) {
        AlipayUserLoginFragment fragment = new AlipayUserLoginFragment();
        fragment.setArguments(intent.getExtras());
        mFragmentManager.beginTransaction().add(R.id.loginContainer, fragment, "aliuser_alipay_login").commitAllowingStateLoss();
    }
}
