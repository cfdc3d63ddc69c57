/*
 * Shows the conversation list for the account named in the launching intent, taking the list
 * fragment from that account's IM kit.
 */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.briretec.bbclient.android.R;

/**
 * 会话列表页：显示 intent 中 YWIMKit.EXTRA_USER_ID / EXTRA_APP_KEY 指定账号的会话列表。
 */
public class WxConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_conversation_title);
        setContentView(R.layout.im_conversation);
        // Only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment, so adding again would stack a second list.
        if (savedInstanceState == null) {
            YWIMKit imKit = YWAPI.getIMKitInstance(getIntent().getStringExtra(YWIMKit.EXTRA_USER_ID), getIntent().getStringExtra(YWIMKit.EXTRA_APP_KEY));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.im_conversation_container, imKit.getConversationFragment()).commit();
        }
    }
}
