package com.taobao.selvodor.init;

import com.briretec.bbclient.android.R;
import com.taobao.mobile.dipei.login.DefaultLoginGuideFragment;

/**
 * B2B 登录引导页：the default guide with the B2B slogan
 */
public class B2BLoginGuideFragment extends DefaultLoginGuideFragment {

    @Override
    protected String getGuideTitle() {
        return getString(R.string.selvodor_b2b_login_guide_title);
    }
}
