package com.taobao.alijk.im.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.ui.WxConversationActivity;
import com.briretec.bbclient.android.R;
import com.taobao.alijk.im.ImHelper;
import com.taobao.selvodor.im.helper.ImLoginHelper;
import com.taobao.selvodor.im.helper.ImManager;

/**
 * 标题栏上的消息入口：图标和未读数角标，收到消息、会话更新或im登录状态变化时刷新未读数；
 * 点击打开会话列表。用完须调用 destroy()。
 */
public class MessageEnterView extends FrameLayout implements View.OnClickListener {

    private TextView mCountView;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCount();
        }
    };

    public MessageEnterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.im_message_enter_view, this, true);
        mCountView = (TextView) findViewById(R.id.message_enter_count);
        setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ImHelper.ACTION_IM_RECEIVE_MSG);
        filter.addAction(ImHelper.ACTION_IM_CONVERSATION_ITEM_UPDATE);
        filter.addAction(ImManager.ACTION_IM_LOGIN_STATUS);
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter);
        updateCount();
    }

    /**
     * 未读数为0时不显示角标，超过99显示99+。
     */
    public void updateCount() {
        int count = ImHelper.getMessageHelper() != null ? ImHelper.getMessageHelper().getMsgEnterViewTotalUnreadCount() : 0;
        mCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mCountView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * im未登录时只发起登录。
     */
    @Override
    public void onClick(View v) {
        YWIMKit imKit = ImLoginHelper.getInstance().isWwLogin() ? ImLoginHelper.getInstance().getIMKitWw() : ImLoginHelper.getInstance().getIMKit();
        if (imKit == null || !ImManager.getInstance().ensureLogin()) {
            return;
        }
        Intent intent = new Intent(getContext(), WxConversationActivity.class);
        intent.putExtra(YWIMKit.EXTRA_USER_ID, imKit.getIMCore().getLoginUserId());
        intent.putExtra(YWIMKit.EXTRA_APP_KEY, imKit.getIMCore().getAppKey());
        getContext().startActivity(intent);
    }

    public void destroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }
}
