package com.taobao.mobile.dipei.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;

/**
 * 登录引导页：app name, a slogan and the account sign-in button. The button signs in through the
 * host screen's LoginUtil, so the host hears the result in onLoginSuccess / onLoginFailed; on
 * another host it starts the sign-in through LoginUtil alone.
 */
public class DefaultLoginGuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selvodor_login_guide_fragment, container, false);
        ((TextView) view.findViewById(R.id.ali_user_guide_app_name)).setText(getAppName());
        ((TextView) view.findViewById(R.id.ali_user_guide_title)).setText(getGuideTitle());
        view.findViewById(R.id.ali_user_guide_account_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return view;
    }

    protected String getAppName() {
        return getString(R.string.app_name);
    }

    protected String getGuideTitle() {
        return getString(R.string.selvodor_login_guide_title);
    }

    private void login() {
        if (getActivity() instanceof DdtBaseActivity) {
            ((DdtBaseActivity) getActivity()).mLoginUtil.reLogin();
        } else {
            new LoginUtil().login(null);
        }
    }
}
