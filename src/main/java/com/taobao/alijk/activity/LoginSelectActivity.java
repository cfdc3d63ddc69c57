package com.taobao.alijk.activity;

import android.os.Bundle;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.init.B2BLoginGuideFragment;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

/**
 * 登录选择页：shows the login guide; a signed-in user goes straight on to the home page, and so
 * does a successful sign-in.
 */
public class LoginSelectActivity extends DdtBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserInfo.getInstance().isLogin()) {
            gotoPortal();
            return;
        }
        setContentView(R.layout.selvodor_activity_login_select);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new B2BLoginGuideFragment())
                    .commit();
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        gotoPortal();
    }

    @Override
    public void onLoginFailed() {
        super.onLoginFailed();
        MessageUtils.showToast(R.string.selvodor_login_select_failed);
    }

    private void gotoPortal() {
        ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.selvodor.activity.PortalActivity");
        finish();
    }

    @Override
    public String getPageName() {
        return "Page_LoginSelect";
    }
}
