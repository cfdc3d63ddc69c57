package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页：intent 中 YWIMKit.EXTRA_USER_ID / EXTRA_APP_KEY 为当前账号，EXTRA_TARGET_USER_ID / EXTRA_TARGET_APP_KEY 为对方，
 * 会话不存在时创建。由 YWIMKit.getChattingActivityIntent 生成 intent。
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
     * 消息列表和输入栏。绑定在 CHATTING_FRAGMENT_UI_POINTCUT 上的 IMChattingPageUI 可定制标题栏和输入栏。
     */
    public static class ChattingFragment extends Fragment implements Pointcut, IYWMessageListener {
        private YWIMKit mIMKit;
        private YWConversation mConversation;
        private IMChattingPageUI mPageUI;
        private ListView mListView;
        private EditText mInput;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            mIMKit = YWAPI.getIMKitInstance(args.getString(YWIMKit.EXTRA_USER_ID), args.getString(YWIMKit.EXTRA_APP_KEY));
            mConversation = mIMKit.getConversationService().createConversationIfNotExist(
                    args.getString(YWIMKit.EXTRA_TARGET_USER_ID), args.getString(YWIMKit.EXTRA_TARGET_APP_KEY));
            BaseAdvice advice = AdviceObjectInitUtil.initAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);
            if (advice instanceof IMChattingPageUI) {
                mPageUI = (IMChattingPageUI) advice;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.im_chatting, container, false);
            ViewGroup title = (ViewGroup) view.findViewById(R.id.im_chatting_title);
            if (mPageUI == null || !mPageUI.needHideTitleView(this, mConversation)) {
                View custom = mPageUI == null ? null : mPageUI.getCustomTitleView(this, getActivity(), inflater, mConversation);
                if (custom == null) {
                    TextView text = new TextView(getActivity());
                    text.setText(getArguments().getString(YWIMKit.EXTRA_TARGET_USER_ID));
                    custom = text;
                }
                title.addView(custom);
            }
            if (mPageUI != null && mPageUI.needHideChattingReplyBar(mConversation)) {
                view.findViewById(R.id.im_chatting_reply_bar).setVisibility(View.GONE);
            }
            mListView = (ListView) view.findViewById(R.id.im_chatting_list);
            mInput = (EditText) view.findViewById(R.id.im_chatting_input);
            view.findViewById(R.id.im_chatting_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (mPageUI != null) {
                mPageUI.onActivityCreated(savedInstanceState, this, mConversation);
            }
        }

        /**
         * 在前台时本会话为置顶会话，新消息直接已读。
         */
        @Override
        public void onResume() {
            super.onResume();
            mIMKit.setTopConversationId(mConversation.getConversationId());
            mConversation.addMessageListener(this);
            onItemComing();
        }

        @Override
        public void onPause() {
            super.onPause();
            mConversation.removeMessageListener(this);
            if (mConversation.getConversationId().equals(mIMKit.getTopConversationId())) {
                mIMKit.setTopConversationId(null);
            }
        }

        @Override
        public void onDestroy() {
            if (mPageUI != null) {
                mPageUI.onDestroy(this, mConversation);
            }
            super.onDestroy();
        }

        private void send() {
            String text = mInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            YWMessage message = YWMessageChannel.createTextMessage(text);
            mConversation.getMessageSender().sendMessage(message, 120, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    mInput.setText("");
                }

                @Override
                public void onError(int code, String info) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.im_chatting_send_fail, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }

        @Override
        public void onItemComing() {
            if (mConversation.getUnreadCount() > 0) {
                mIMKit.getConversationService().markReaded(mConversation);
            }
            onItemUpdated();
        }

        @Override
        public void onItemUpdated() {
            if (getActivity() == null) {
                return;
            }
            String self = mIMKit.getIMCore().getLoginUserId();
            List<String> rows = new ArrayList<String>();
            for (YWMessage message : mConversation.getMessageList()) {
                String name = self.equals(message.getAuthorUserId()) ? getString(R.string.im_chatting_me) : showName(message);
                rows.add(name + ": " + message.getContent());
            }
            mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        }

        @Override
        public void onInputStatus(byte status) {
        }

        private String showName(YWMessage message) {
            IYWContact contact = mIMKit.getContactService().getContactProfileInfo(message.getAuthorUserId(), message.getAuthorAppkey());
            return contact != null && !TextUtils.isEmpty(contact.getShowName()) ? contact.getShowName() : message.getAuthorUserId();
        }
    }
}
