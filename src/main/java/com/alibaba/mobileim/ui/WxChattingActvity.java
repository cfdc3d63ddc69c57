package com.alibaba.mobileim.ui;

import android.os.Bundle;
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
}
