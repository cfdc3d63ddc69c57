package com.alibaba.mobileim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.briretec.bbclient.android.R;

/**
 * 聊天页：放置 ChattingFragment，intent 的 extras 即其参数（YWIMKit.getChattingActivityIntent 生成）。
 */
public class WxChattingActvity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_conversation);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.im_conversation_container, fragment).commit();
        }
    }

    /**
     * Results of screens started by the activity itself on the chat's behalf (the quick pick starts
     * the photo editor from the activity) go on to the chat fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.im_conversation_container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
