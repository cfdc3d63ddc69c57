/*
 * A chat screen fragment: onCreate resolves the kit, user context, target conversation and
 * optional IMChattingPageUI advice from the arguments, and onCreateView, which needs all of them,
 * builds the title, message list, presenter, reply bar and its plugin grid. While resumed the
 * fragment listens to the conversation, claims the kit's top conversation id and keeps the audio
 * mode receiver registered; onPause undoes all three and stops playback. Every message event
 * reloads the full message list into the adapter and marks unread messages read. Pictures from the
 * camera, the photo editor, multi-select and the quick-pick broadcast all end in sendPictures,
 * which sends each path as a video or image message through the presenter.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWVideoMessageBody;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.kit.chat.replybar.AlbumPluginActionHandler;
import com.alibaba.mobileim.kit.chat.replybar.CameraPluginActionHandler;
import com.alibaba.mobileim.kit.chat.replybar.HongbaoPluginActionHandler;
import com.alibaba.mobileim.kit.chat.replybar.VoiceChatPluginActionHandler;
import com.alibaba.mobileim.kit.chat.replybar.VoiceToTextPluginActionHandler;
import com.alibaba.mobileim.kit.chat.replybar.YWReplyBarPluginItemHandler;
import com.alibaba.mobileim.kit.chat.replybar.YWReplyBarPluginItemManager;
import com.alibaba.mobileim.kit.chat.voicemode.AudioModeStatusReceiver;
import com.alibaba.mobileim.kit.chat.voicemode.AudioPlayer;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.kit.chat.widget.GridViewAdapter;
import com.alibaba.mobileim.kit.chat.widget.GridViewFragment;
import com.alibaba.mobileim.kit.chat.widget.qucikpick.PhotoQuickPickDialogFragment;
import com.alibaba.mobileim.ui.multi.common.PhotoChooseHelper;
import com.alibaba.mobileim.ui.multi.common.VideoItem;
import com.alibaba.mobileim.kit.common.ChattingPlayer;
import com.alibaba.mobileim.kit.common.IMBaseActivity;
import com.alibaba.mobileim.kit.imageviewer.ChattingPicBrowserActivity;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.briretec.bbclient.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页：标题（CHATTING_FRAGMENT_UI_POINTCUT 上的 IMChattingPageUI 可定制）、消息列表和输入栏。
 * 参数为 YWIMKit.EXTRA_USER_ID / EXTRA_APP_KEY（当前账号）与 EXTRA_TARGET_USER_ID / EXTRA_TARGET_APP_KEY（对方），
 * 会话不存在时创建。输入栏“+”面板：相册（最近照片）、拍照、语音输入、语音/视频聊天、红包；
 * 拍照（请求码1）与相册多选（请求码10）的结果作为图片消息发出；点图片消息打开本会话的聊天文件。语音消息点击播放，听筒/外放随距离传感器与耳机切换。
 */
public class ChattingFragment extends AspectChattingFragment implements IYWMessageListener {

    /**
     * Static and mutable, so one value is shared by all chat fragments; it is passed to the quick
     * pick as its page name.
     */
    public static String extraUtPageName = "Page_WangXin_Chat";

    /**
     * Built-in plugin ids also serve as display order and as switch keys in handler(), so an app
     * item using one of these ids gets the built-in handler.
     */
    public static final int ITEM_ALBUM = 1;
    public static final int ITEM_CAMERA = 2;
    public static final int ITEM_VOICE_TO_TEXT = 3;
    public static final int ITEM_VOICE_CHAT = 4;
    public static final int ITEM_HONGBAO = 5;

    private YWIMKit mIMKit;
    private UserContext mUserContext;
    private YWConversation mConversation;
    private IMChattingPageUI mPageUI;
    private ListView mListView;
    private ChattingDetailAdapter mAdapter;
    private ChattingReplayBar mReplyBar;
    private NormalChattingDetailPresenter mPresenter;
    /**
     * Registered in onResume and unregistered in onPause, so earpiece and speaker switching only
     * runs while the chat is in front.
     */
    private final AudioModeStatusReceiver mAudioModeStatusReceiver = new AudioModeStatusReceiver();
    /**
     * One player per fragment around the shared AudioPlayer; the list click hands it to the
     * singleton before each play.
     */
    private final ChattingPlayer mPlayer = new ChattingPlayer(AudioPlayer.getInstance());
    /**
     * Adding this instance's hash code gives each fragment its own broadcast action, so a
     * quick-pick result reaches only the fragment that opened it unless two hash codes collide.
     */
    private final String mQuickPickAction = PhotoQuickPickDialogFragment.PhotoQuickPickDialogFragmentAction + hashCode();

    /**
     * Shared by every send through the presenter; success and progress are ignored and only
     * failures are reported.
     */
    private final IWxCallback mSendCallback = new IWxCallback() {
        @Override
        public void onSuccess(Object... result) {
        }

        @Override
        public void onError(int code, String info) {
            // A send can fail after the fragment has been detached, when no activity is left to
            // show the toast.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.im_chatting_send_fail, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onProgress(int progress) {
        }
    };

    private final BroadcastReceiver mQuickPickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is a list of picked file paths; a missing list arrives as null and
            // sendPictures ignores it.
            sendPictures(intent.getStringArrayListExtra("result_list"));
        }
    };

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public UserContext getUserContext() {
        return mUserContext;
    }

    public NormalChattingDetailPresenter getPresenter() {
        return mPresenter;
    }

    public ChattingReplayBar getChattingReplyBar() {
        return mReplyBar;
    }

    public EditText getInputEditTextView() {
        // Valid only after onCreateView has created the reply bar.
        return mReplyBar.getInputEditTextView();
    }

    public String getExtraUtPageName() {
        return extraUtPageName;
    }

    /**
     * 列表滚到最后一条；smooth 为平滑滚动。
     */
    public void scrollToBottom(boolean smooth) {
        // An empty list is left alone; otherwise the last index is count minus one, so 12 messages
        // scroll to position 11.
        if (mAdapter.getCount() > 0) {
            if (smooth) {
                mListView.smoothScrollToPosition(mAdapter.getCount() - 1);
            } else {
                mListView.setSelection(mAdapter.getCount() - 1);
            }
        }
    }

    public void sendMessage(YWMessage message) {
        mPresenter.sendMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments bundle must carry all four keys; without a bundle this line throws
        // NullPointerException.
        mIMKit = YWAPI.getIMKitInstance(args.getString(YWIMKit.EXTRA_USER_ID), args.getString(YWIMKit.EXTRA_APP_KEY));
        mUserContext = mIMKit.getUserContext();
        mConversation = mIMKit.getConversationService().createConversationIfNotExist(
                args.getString(YWIMKit.EXTRA_TARGET_USER_ID), args.getString(YWIMKit.EXTRA_TARGET_APP_KEY));
        BaseAdvice advice = AdviceObjectInitUtil.initAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);
        // Only an advice that implements IMChattingPageUI is kept; otherwise mPageUI stays null
        // and every hook below uses the defaults.
        if (advice instanceof IMChattingPageUI) {
            mPageUI = (IMChattingPageUI) advice;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aliwx_chatting, container, false);
        ViewGroup title = (ViewGroup) view.findViewById(R.id.im_chatting_title);
        // The title is dropped only when a page UI asks for it; otherwise its custom view is used,
        // or a plain text with the target user id.
        if (mPageUI == null || !mPageUI.needHideTitleView(this, mConversation)) {
            View custom = mPageUI == null ? null : mPageUI.getCustomTitleView(this, getActivity(), inflater, mConversation);
            if (custom == null) {
                TextView text = new TextView(getActivity());
                text.setText(getArguments().getString(YWIMKit.EXTRA_TARGET_USER_ID));
                custom = text;
            }
            title.addView(custom);
        }
        mListView = (ListView) view.findViewById(R.id.im_chatting_list);
        mAdapter = new ChattingDetailAdapter(getActivity(), mIMKit);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Taps are routed by sub type: 2 plays the voice from its content, 3 opens the
                // video detail, 1 and 4 open the picture browser, and any other type does nothing.
                YWMessage message = mAdapter.getItem(position);
                if (message.getSubType() == 2) {
                    // Set before play so the shared audio player works through this fragment's
                    // player.
                    AudioPlayer.getInstance().setChattingPlayer(mPlayer);
                    mPlayer.play(message.getContent());
                } else if (message.getSubType() == 3) {
                    showVideo(message);
                } else if (message.getSubType() == 1 || message.getSubType() == 4) {
                    showPictures();
                }
            }
        });
        // Created after the adapter is attached, since the presenter is given the list view.
        mPresenter = new NormalChattingDetailPresenter(mConversation, mListView);
        mPresenter.setSendCallback(mSendCallback);
        mReplyBar = new ChattingReplayBar(getActivity());
        mReplyBar.setReplyBarListener(new ChattingReplayBar.ReplyBarListener() {
            @Override
            public void onSend(String text) {
                // The field is cleared before sending, so it is empty even if the send later
                // fails.
                mReplyBar.getEditText().setText("");
                sendMessage(YWMessageChannel.createTextMessage(text));
            }
        });
        ViewGroup replyBarContainer = (ViewGroup) view.findViewById(R.id.im_chatting_reply_bar);
        replyBarContainer.addView(mReplyBar);
        // When hidden, the bar is still built and its plugin grid still filled; only the container
        // is set to GONE.
        if (mPageUI != null && mPageUI.needHideChattingReplyBar(mConversation)) {
            replyBarContainer.setVisibility(View.GONE);
        }
        initPluginItems();
        return view;
    }

    /**
     * 面板项：应用登记的（YWReplyBarPluginItemManager）优先，否则为内置的五项；隐藏的项不显示。
     */
    private void initPluginItems() {
        // A null list from the manager selects the five built-in items, while an empty non-null
        // list leaves the panel with no items.
        List<ReplyBarItem> items = YWReplyBarPluginItemManager.getInstance(mUserContext).getPluginItems();
        if (items == null) {
            items = new ArrayList<ReplyBarItem>();
            items.add(item(ITEM_ALBUM, R.string.aliwx_reply_bar_album));
            items.add(item(ITEM_CAMERA, R.string.aliwx_reply_bar_camera));
            items.add(item(ITEM_VOICE_TO_TEXT, R.string.aliwx_reply_bar_voice_to_text));
            items.add(item(ITEM_VOICE_CHAT, R.string.aliwx_reply_bar_voice_chat));
            items.add(item(ITEM_HONGBAO, R.string.aliwx_reply_bar_hongbao));
        }
        // The adapter and the click listener share this filtered list, so a grid position always
        // maps to the same item; null entries are dropped too.
        final List<ReplyBarItem> shown = new ArrayList<ReplyBarItem>();
        for (ReplyBarItem item : items) {
            if (item != null && !item.isNeedHide()) {
                shown.add(item);
            }
        }
        final GridViewAdapter adapter = new GridViewAdapter(shown);
        final GridViewFragment gridFragment = new GridViewFragment(mReplyBar.getPluginGridView(), this);
        mReplyBar.getPluginGridView().setAdapter(adapter);
        mReplyBar.getPluginGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWReplyBarPluginItemHandler handler = handler(shown.get(position), adapter, gridFragment);
                // Items without a handler ignore the tap.
                if (handler != null) {
                    handler.execute();
                }
            }
        });
    }

    private ReplyBarItem item(int id, int label) {
        ReplyBarItem item = new ReplyBarItem();
        item.setItemId(id);
        // Since order equals id, the built-in items run from album (1) to red packet (5).
        item.setItemLabel(getString(label));
        item.setItemOrder(id);
        if (id == ITEM_ALBUM) {
            // 相册先给出最近的照片，面板中可再进入相册多选
            item.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuickPick();
                }
            });
        }
        return item;
    }

    private YWReplyBarPluginItemHandler handler(ReplyBarItem item, GridViewAdapter adapter, GridViewFragment gridFragment) {
        // Dispatch is by item id only; any other id gets a handler with an empty execute when the
        // item has a click listener, and null without one.
        switch (item.getItemId()) {
            case ITEM_ALBUM:
                return new AlbumPluginActionHandler(item, this, mPresenter, mUserContext);
            case ITEM_CAMERA:
                return new CameraPluginActionHandler(item, this, mPresenter, null);
            case ITEM_VOICE_TO_TEXT:
                return new VoiceToTextPluginActionHandler(item, this);
            case ITEM_VOICE_CHAT:
                return new VoiceChatPluginActionHandler(item, this, mUserContext, adapter, mPresenter, gridFragment);
            case ITEM_HONGBAO:
                return new HongbaoPluginActionHandler(item, this, mUserContext, adapter, mPresenter, gridFragment);
            default:
                return item.getOnClicklistener() == null ? null : new YWReplyBarPluginItemHandler() {
                    @Override
                    public void execute() {
                    }
                };
        }
    }

    /**
     * 聊天文件：本会话的全部图片，选中一张后列表滚到那条消息（请求码 ChattingPicBrowserActivity.REQUEST_CODE）。
     */
    private void showPictures() {
        ArrayList<ChattingPicBrowserActivity.BrowserPicInfo> pictures = new ArrayList<ChattingPicBrowserActivity.BrowserPicInfo>();
        // Pictures are gathered in list order, each tagged with its row index in the message list.
        List<YWMessage> messages = mAdapter.getMessages();
        for (int i = 0; i < messages.size(); i++) {
            int subType = messages.get(i).getSubType();
            if (subType == 1 || subType == 4) {
                pictures.add(new ChattingPicBrowserActivity.BrowserPicInfo(messages.get(i).getContent(), false, 0, i));
            }
        }
        // The result comes back in onActivityResult under ChattingPicBrowserActivity.REQUEST_CODE.
        startActivityForResult(new Intent(getActivity(), ChattingPicBrowserActivity.class)
                .putExtra(ChattingPicBrowserActivity.PICLIST, pictures)
                .putExtra(IMBaseActivity.EXTRA_USER_CONTEXT, mUserContext), ChattingPicBrowserActivity.REQUEST_CODE);
    }

    /**
     * 短视频详情：在聊天页之上打开，返回键回到聊天。
     */
    private void showVideo(YWMessage message) {
        // A body that is not a video body opens the detail with no cover and size 0.
        String framePic = null;
        long size = 0;
        if (message.getMessageBody() instanceof YWVideoMessageBody) {
            YWVideoMessageBody body = (YWVideoMessageBody) message.getMessageBody();
            framePic = body.getFramePic();
            size = body.getSize();
        }
        ImageDetailFragment detail = ImageDetailFragment.newVideoInstance(message.getContent(), framePic, size, message.getMsgId());
        // The detail is added, not swapped in, to the container holding this fragment's view,
        // found through the parent's id, so the view must exist and its parent must have an id.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(((View) getView().getParent()).getId(), detail, ImageDetailFragment.TAG)
                .addToBackStack(ImageDetailFragment.TAG)
                .commit();
    }

    private void showQuickPick() {
        PhotoQuickPickDialogFragment pick = new PhotoQuickPickDialogFragment();
        // The per-instance action is passed here, so the pick result returns through
        // mQuickPickReceiver instead of onActivityResult.
        pick.init(mUserContext, false, extraUtPageName, mQuickPickAction, mConversation.getConversationId());
        pick.showDialogFragment(getActivity().getSupportFragmentManager(), "PhotoQuickPickDialogFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPageUI != null) {
            mPageUI.onActivityCreated(savedInstanceState, this, mConversation);
        }
        // Unregistered only in onDestroy, so quick-pick results still arrive while the fragment is
        // paused.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mQuickPickReceiver, new IntentFilter(mQuickPickAction));
    }

    /**
     * 拍照：照片路径在偏好 imageTempFile 中；相册多选：路径列表在 result_list 中。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The camera result carries no path; it is read from preferences and used only if the
            // file exists.
            String path = IMPrefsTools.getStringPrefs(getActivity(), "imageTempFile");
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                ArrayList<String> one = new ArrayList<String>();
                one.add(path);
                sendPictures(one);
            }
        } else if (requestCode == PHOTO_DEAL_REQUEST && data != null) {
            // the edited picture from PhotoDealActivity (started by the quick pick, result through the activity)
            String path = data.getStringExtra("resultPath");
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                ArrayList<String> one = new ArrayList<String>();
                one.add(path);
                sendPictures(one);
            }
        } else if (requestCode == 10 && data != null) {
            sendPictures(data.getStringArrayListExtra("result_list"));
        } else if (requestCode == ChattingPicBrowserActivity.REQUEST_CODE && data != null) {
            // POSITION counts picture messages only; the loop walks to that picture's row.
            // Example: sub types [text, image, voice, image] with POSITION 1 gives row 3; if no
            // match is found, row stays 0.
            int picture = data.getIntExtra(ChattingPicBrowserActivity.POSITION, 0);
            int row = 0;
            List<YWMessage> messages = mAdapter.getMessages();
            for (int i = 0, seen = 0; i < messages.size(); i++) {
                if (messages.get(i).getSubType() == 1 || messages.get(i).getSubType() == 4) {
                    if (seen++ == picture) {
                        row = i;
                        break;
                    }
                }
            }
            mListView.setSelection(row);
        }
    }

    /** Request code of the photo editor, started by the quick pick from the activity. */
    public static final int PHOTO_DEAL_REQUEST = 26;

    private void sendPictures(List<String> paths) {
        // A missing path list sends nothing.
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // the quick pick lists a video by its thumbnail
            VideoItem video = PhotoChooseHelper.getHelper().isVideoItem(path);
            // A path counts as video only when the helper returns an item with a non-empty video
            // path; the picked path then serves as the thumbnail.
            if (video != null && !TextUtils.isEmpty(video.getVideoPath())) {
                sendMessage(YWMessageChannel.createVideoMessage(video.getVideoPath(), path, 0, 0,
                        (int) video.getSize(), "mp4", (int) (video.getDuration() / 1000)));
                continue;
            }
            // Width and height go out as 0; a missing file has length 0, and the size is narrowed
            // to int.
            File file = new File(path);
            sendMessage(YWMessageChannel.createImageMessage(path, path, 0, 0, (int) file.length(), "jpg"));
        }
    }

    /**
     * 在前台时本会话为置顶会话，新消息直接已读。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Claiming the top conversation, then listening, then calling onItemComing picks up
        // messages that arrived while paused.
        mIMKit.setTopConversationId(mConversation.getConversationId());
        mConversation.addMessageListener(this);
        mAudioModeStatusReceiver.register(getActivity());
        onItemComing();
    }

    @Override
    public void onPause() {
        super.onPause();
        mConversation.removeMessageListener(this);
        mAudioModeStatusReceiver.unRegister(getActivity());
        mPlayer.stop();
        // The id is cleared only if it still names this conversation, so an id set meanwhile by
        // another chat is kept.
        if (mConversation.getConversationId().equals(mIMKit.getTopConversationId())) {
            mIMKit.setTopConversationId(null);
        }
    }

    @Override
    public void onDestroy() {
        // Guarded because this can run after the fragment is detached, when no activity is left to
        // reach the broadcast manager.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mQuickPickReceiver);
        }
        if (mPageUI != null) {
            mPageUI.onDestroy(this, mConversation);
        }
        super.onDestroy();
    }

    @Override
    public void onItemComing() {
        // Marking read only when unread is above zero avoids a call per event; the list is then
        // reloaded either way.
        if (mConversation.getUnreadCount() > 0) {
            mIMKit.getConversationService().markReaded(mConversation);
        }
        onItemUpdated();
    }

    @Override
    public void onItemUpdated() {
        // The whole message list is reloaded each time, and only while attached, since events can
        // come after detaching.
        if (getActivity() != null) {
            mAdapter.setMessages(mConversation.getMessageList());
        }
    }

    @Override
    public void onInputStatus(byte status) {
    }
}
