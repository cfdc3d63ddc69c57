/*
 * Handles a tap on the reply bar's call plugin. It clears the item's "new" marker, logs an
 * analytics hit and checks the connection type. Depending on that type, it warns, asks for
 * confirmation on mobile data, or goes straight to starting a call. execute is the entry point;
 * handVideoChatClick picks a path by conversation type, and startVideoChat shows a video/voice
 * choice and launches the matching activity. The presenter supplies the conversation, the fragment
 * supplies the activity and its arguments, and the item's customData JSON supplies optional title,
 * introduction and UserId values.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.kit.chat.widget.GridViewAdapter;
import com.alibaba.mobileim.kit.chat.widget.GridViewFragment;
import com.alibaba.mobileim.ui.selectfriend.SelectFriendsActivity;
import com.alibaba.mobileim.ui.voicechat.VoiceChatActivity;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.mobileim.xplugin.videochat.VideoChatPluginKitFactoryMgr;
import com.alibaba.mobileim.xplugin.videochat.interfacex.IXVideoChatPluginKitFactory;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.briretec.bbclient.android.R;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceChatPluginActionHandler implements YWReplyBarPluginItemHandler{
    private final static String TAG="VideoChatPluginActionHa";
    private final ReplyBarItem replyBarItem;
    private final ChattingFragment fragment;
    private final UserContext userContext;
    private final GridViewAdapter gridViewAdapter;
    /**
     * Source of the current conversation; it is read on every call, so it must be set before
     * execute runs.
     */
    private NormalChattingDetailPresenter presenter;
    /**
     * Launches the tribe member picker, so the picker's result is delivered to this fragment
     * rather than to the chat fragment.
     */
    private GridViewFragment gridFragment;
    public VoiceChatPluginActionHandler(ReplyBarItem replyBarItem, ChattingFragment fragment, UserContext context, GridViewAdapter gridViewAdapter, NormalChattingDetailPresenter presenter, GridViewFragment gridFragment) {
        this.replyBarItem = replyBarItem;
        this.fragment = fragment;
        this.userContext = context;
        this.gridViewAdapter = gridViewAdapter;
        this.presenter=presenter;
        this.gridFragment=gridFragment;
    }

    @Override
    public void execute() {
        //单击按钮，标记功能被使用，New图标消失
        boolean videoNew = IMPrefsTools.getBooleanPrefs(fragment.getActivity(), "VIDEOCHATITEMNEW", false);
        // The "new" flag is stored only on the first tap, and the adapter is refreshed so the grid
        // redraws without the badge; later taps skip this block.
        if(!videoNew) {
            IMPrefsTools.setBooleanPrefs(fragment.getActivity(), "VIDEOCHATITEMNEW", true);
            if (gridViewAdapter != null) {
                gridViewAdapter.notifyDataSetChanged();
            }
        }
        // Any failure in the analytics send, even an Error, is caught and only logged, so it never
        // stops the call flow.
        try {
            UTHitBuilders.UTCustomHitBuilder lHitBuilder = new UTHitBuilders.UTCustomHitBuilder("StartVideoChat");
            UTAnalytics.getInstance().getDefaultTracker().send(lHitBuilder.build());
        } catch (Throwable e) {
            WxLog.e(TAG, "UT Throwable", e);
        }
        // The connection type picks one of three branches. commu_null shows a no-network notice
        // with only a confirm button; commu_net or commu_wap (mobile data) asks for confirmation
        // first; any other type proceeds directly.
        WXType.WXCommuType wXCommuType = HttpChannel.getInstance().getCommuType();
        if (wXCommuType == WXType.WXCommuType.commu_null) {
            WxAlertDialog.Builder builder = new WxAlertDialog.Builder(fragment.getActivity());
            builder.setMessage("当前网络不可用，无法通话，请检查你的网络设置")
                    .setCancelable(false)
                    .setPositiveButton(R.string.aliwx_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (wXCommuType == WXType.WXCommuType.commu_net
                || wXCommuType == WXType.WXCommuType.commu_wap) {
            WxAlertDialog.Builder builder = new WxAlertDialog.Builder(fragment.getActivity());
            builder.setMessage("当前处于移动流量中是否继续")
                    .setCancelable(false)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();

                            // Only the "yes" button continues to the call; "no" just dismisses,
                            // and the dialog cannot be cancelled by back or outside taps.
                            handVideoChatClick(replyBarItem);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // On the direct path, the first call for a user id only records a per-user flag, shows
            // a toast asking the user to remind the other side to update, and returns, so the call
            // starts from the second tap. An empty short id skips this check, and the mobile-data
            // branch never reaches it.
            String uid = userContext.getShortUserId();
            if (!TextUtils.isEmpty(uid)) {
                SharedPreferences sharedPreferences = IMPrefsTools.getDefaultPreferences(IMChannel.getApplication());
                // For uid "abc" the key is "abc_IsVideoChatUsed", so each account on the device is
                // tracked separately.
                boolean isVideoChatUsed = sharedPreferences.getBoolean(uid + "_IsVideoChatUsed", false);
                if (!isVideoChatUsed) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(uid + "_IsVideoChatUsed", true);
                    // apply writes to disk asynchronously, but the in-memory preferences change at
                    // once, so the next tap already sees true.
                    editor.apply();
                    Toast.makeText(fragment.getActivity(), "请提醒对方安装最新版旺信或千牛", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            handVideoChatClick(replyBarItem);
        }
    }

    private void handVideoChatClick(ReplyBarItem videoChatReplyBarItem) {
        // UserId stays 0 when customData is empty, malformed or lacks the key; startVideoChat then
        // replaces 0 with a random id.
        long mUserId=0;
        YWConversation ywConversation=presenter.getConversation();
        String customData = videoChatReplyBarItem.getCustomData();
        if (!TextUtils.isEmpty(customData)) {
            JSONObject json = null;
            try {
                json = new JSONObject(customData);
                mUserId = json.optLong("UserId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // P2P and SHOP conversations call the conversation id as receiver, and optString makes
        // title and introduction default to empty strings. If customData is not valid JSON here,
        // the exception is printed and no call starts. Conversation types other than these and
        // Tribe do nothing.
        if (ywConversation.getConversationType() == YWConversationType.P2P||ywConversation.getConversationType() == YWConversationType.SHOP) {
            if (!TextUtils.isEmpty(customData)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(customData);
                    String title = json.optString("title");
                    String introduction=json.optString("introduction");
                    startVideoChat(fragment.getActivity(),presenter.getConversation(),userContext.getLongUserId(),presenter.getConversation().getConversationId(),introduction ,title, mUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                startVideoChat(fragment.getActivity(),presenter.getConversation(),userContext.getLongUserId(),presenter.getConversation().getConversationId(),"","", 0);
            }
        } else if (ywConversation.getConversationType() == YWConversationType.Tribe) {
            // 跳转至群组视频邀请页面
            Intent intent = new Intent(fragment.getActivity(), SelectFriendsActivity.class);
            // For group chats, opens the friend picker limited to tribe members, with multi-select
            // of up to 10 people and the tribe list hidden.
            intent.putExtra("user_context", userContext);
            intent.putExtra("action_param_flag",
                    "actionGetSelectedFriends");
            intent.putExtra("show_tribe", false);
            intent.putExtra("needMultiChoose", true);
            intent.putExtra("maxChooseNumberLimit", 10);
            intent.putExtra("customTitle", "选择视频对象");
            intent.putExtra("tribeMemberList", true);
            // The tribe id comes from the chat fragment's arguments under extraTribeId;
            // Bundle.getLong gives 0 if the key is absent, and with no arguments no tribeId extra
            // is added.
            Bundle bundle=fragment.getArguments();
            if(bundle!=null){
                long tribeId=  fragment.getArguments().getLong("extraTribeId");
                intent.putExtra("tribeId", tribeId);
            }

            // Because gridFragment starts the picker, the selection comes back to its
            // onActivityResult with request code 32698.
            gridFragment.startActivityForResult(intent, 32698);
        }

    }

    /**
     * sendId is the current user's id and is used to find the IM kit; if no kit or contact service
     * is found, the method returns without showing any dialog.
     */
    private void startVideoChat(final Context context, final YWConversation conversation, final String sendId, final String receiverId,final String introduction, final String title, long UserIdParam) {
        YWIMKit imkit = (YWIMKit) YWAPI.getIMKitInstance(sendId);
        if (imkit == null) {
            //理论上这个地方不应该为空，程序进入到此界面就说明已经opensdk已经获取了imkit了
            return;
        }
        final IYWContactService yWContactService = imkit.getContactService();
        if (yWContactService == null) {
            //理论上这个地方不应该为空，程序进入到此界面就说明已经opensdk已经获取了imkit了
            return;
        }
        // Index 0 is the video option and index 1 the voice option; onClick below dispatches on
        // that index.
        final String[] strs={"视频聊天","语音聊天"};
        long UserId=0;
        // A zero UserIdParam is replaced by the absolute value of a random int; any other value is
        // used as given.
        if (UserIdParam == 0) {
            Random r=new Random();
            UserId= Math.abs(r.nextInt());
        }else{
            UserId=UserIdParam;
        }
        // The anonymous listener can capture only final or effectively final locals, hence this
        // copy.
        final long finalUserId = UserId;
        AlertDialog alertDialog = new WxAlertDialog.Builder(context).setItems(strs, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0){
                    // The receiver's profile is looked up by short user id under the kit's app key
                    // when the option is clicked; it supplies the nick and avatar passed to the
                    // call screen.
                    final IYWContact receiverContact = yWContactService.getContactProfileInfo(AccountUtils.getShortUserID(receiverId), imkit.getIMCore().getAppKey());
                    // The room id joins the user id and the current time in milliseconds, e.g.
                    // UserId 42 at clock reading 5000 gives "42_5000".
                    final String roomId = finalUserId + "_" + System.currentTimeMillis();
                    // Video needs a registered plugin factory; without one, choosing video does
                    // nothing.
                    IXVideoChatPluginKitFactory mFactory = VideoChatPluginKitFactoryMgr.getInstance().getPluginFactory();
                    if(mFactory != null) {
                        Intent intent = mFactory.createVideoChatKit().getVideoChatActivity(context);
                        intent.putExtra("EXTRA_CALLING_TYPE", 256);
                        intent.putExtra("EXTRA_CHANNEL_ID", roomId);
                        intent.putExtra("EXTRA_OPEN_TYPE", 2);
                        intent.putExtra("VideoChatNick", receiverContact.getShowName());
                        intent.putExtra("VideoChatAvatarUrl", receiverContact.getAvatarPath());
                        intent.putExtra("EXTRA_ACCOUNT", sendId);
                        intent.putExtra("EXTRA_TARGET_ID", receiverId);
                        intent.putExtra("user_context", userContext);
                        intent.putExtra("EXTRA_INTRODUCTION",introduction);
                        intent.putExtra("EXTRA_TITLE", title);
                        context.startActivity(intent);
                    }
                }else if(which==1){
                    // The voice path sends the same extras but always targets VoiceChatActivity
                    // directly, so it needs no plugin.
                    final IYWContact receiverContact = yWContactService.getContactProfileInfo(AccountUtils.getShortUserID(receiverId), imkit.getIMCore().getAppKey());
                    final String roomId = finalUserId + "_" + System.currentTimeMillis();
                    Intent intent = new Intent(context, VoiceChatActivity.class);
                    intent.putExtra("EXTRA_CALLING_TYPE", 256);
                    intent.putExtra("EXTRA_CHANNEL_ID", roomId);
                    intent.putExtra("EXTRA_OPEN_TYPE", 2);
                    intent.putExtra("VideoChatNick", receiverContact.getShowName());
                    intent.putExtra("VideoChatAvatarUrl", receiverContact.getAvatarPath());
                    intent.putExtra("EXTRA_ACCOUNT", sendId);
                    intent.putExtra("EXTRA_TARGET_ID", receiverId);
                    intent.putExtra("user_context", userContext);
                    intent.putExtra("EXTRA_INTRODUCTION",introduction);
                    intent.putExtra("EXTRA_TITLE", title);
                    context.startActivity(intent);
                }
            }
        }).create();
        // Tapping outside the list dismisses the dialog without starting a call.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
