/*
 * Base activity that reads the current account's UserContext from its intent and hands out that
 * account's IM kit.
 */
package com.alibaba.mobileim.kit.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.utility.UserContext;

/**
 * IM各页面的基类：intent 的 "user_context" 为当前账号。
 */
public class IMBaseActivity extends FragmentActivity {

    public static final String EXTRA_USER_CONTEXT = "user_context";

    protected UserContext mUserContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set while fragments restored there
        // are created.
        mUserContext = getIntent().getParcelableExtra(EXTRA_USER_CONTEXT);
        super.onCreate(savedInstanceState);
    }

    public YWIMKit getIMKit() {
        // Null when the intent carried no user context.
        return mUserContext == null ? null : mUserContext.getIMKit();
    }
}
