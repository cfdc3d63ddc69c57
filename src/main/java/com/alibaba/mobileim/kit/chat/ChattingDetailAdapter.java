/*
 * Backs the chat ListView with its own copy of the conversation's messages, refilled by
 * setMessages, which then calls notifyDataSetChangedWithAsyncLoad. getView builds a fresh row on
 * every call and picks its content by message sub type: centered tips, images with sender name,
 * video with duration and cover, a fixed voice label, or plain content. showName shows "me" for
 * the logged-in user, else the contact's show name, else the raw author id.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWVideoMessageBody;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.common.AsyncBaseAdapter;
import com.briretec.bbclient.android.R;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：每条消息显示发送者和内容；图片消息（子类型1、4）显示图片，短视频（3）显示时长和封面，语音（2）显示“[语音]”（消息里没有语音时长），系统提示（-3）居中显示。
 */
public class ChattingDetailAdapter extends AsyncBaseAdapter {

    private final Context mContext;
    private final YWIMKit mIMKit;
    /**
     * Owned by the adapter; callers' lists are copied in, while getMessages hands out this live
     * list, so edits made through it skip the refresh.
     */
    private final List<YWMessage> mMessages = new ArrayList<YWMessage>();

    public ChattingDetailAdapter(Context context, YWIMKit imKit) {
        mContext = context;
        mIMKit = imKit;
    }

    public void setMessages(List<YWMessage> messages) {
        // Clearing comes before copying, so passing the list from getMessages leaves the adapter
        // empty; a null argument makes addAll throw.
        mMessages.clear();
        mMessages.addAll(messages);
        notifyDataSetChangedWithAsyncLoad();
    }

    public List<YWMessage> getMessages() {
        return mMessages;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public YWMessage getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are message ids rather than positions.
        return mMessages.get(position).getMsgId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YWMessage message = mMessages.get(position);
        // Each call builds a new row and ignores convertView, so nothing carries over from a
        // recycled row.
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        // Padding is 8 dp converted to pixels: at density 2.0 that is 16 px on the sides and 8 px
        // top and bottom.
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView text = new TextView(mContext);
        int subType = message.getSubType();
        // System tips skip the sender name and return early as a full-width centered line.
        if (subType == -3) {
            text.setGravity(Gravity.CENTER);
            text.setText(message.getContent());
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
        String name = showName(message);
        if (subType == 1 || subType == 4) {
            text.setText(name + ":");
            row.addView(text);
            WXNetworkImageView image = new WXNetworkImageView(mContext);
            image.setDefaultImageResId(R.drawable.aliwx_default_gallery_image_gray);
            // Both sub types load the URL in the message content; only sub type 4 is marked
            // animated.
            image.setImageUrl(new IMImageViewConfig(message.getContent()).setAnimated(subType == 4));
            // The image box is 120 dp square, for example 360 by 360 px at density 3.0.
            int size = (int) (120 * mContext.getResources().getDisplayMetrics().density);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
        } else if (subType == 3) {
            // A body of any other class shows 0 seconds and, below, no cover.
            int seconds = message.getMessageBody() instanceof YWVideoMessageBody ? ((YWVideoMessageBody) message.getMessageBody()).getPlayTime() : 0;
            text.setText(name + ": " + mContext.getString(R.string.aliwx_video_message, seconds));
            row.addView(text);
            String framePic = message.getMessageBody() instanceof YWVideoMessageBody ? ((YWVideoMessageBody) message.getMessageBody()).getFramePic() : null;
            // The cover is added only when the frame path is non-empty, so rows without one show
            // just the text.
            if (!TextUtils.isEmpty(framePic)) {
                WXNetworkImageView cover = new WXNetworkImageView(mContext);
                cover.setDefaultImageResId(R.drawable.aliwx_default_gallery_image_gray);
                cover.setImageUrl(new IMImageViewConfig(framePic));
                int size = (int) (120 * mContext.getResources().getDisplayMetrics().density);
                row.addView(cover, new LinearLayout.LayoutParams(size, size));
            }
        } else if (subType == 2) {
            text.setText(name + ": [语音]");
            row.addView(text);
        } else {
            // Every other sub type, text included, shows the content after the name.
            text.setText(name + ": " + message.getContent());
            row.addView(text);
        }
        return row;
    }

    @Override
    public void loadAsyncTask() {
    }

    private String showName(YWMessage message) {
        // TextUtils.equals treats two nulls as equal, so a message with no author matches a
        // missing login id as "me".
        if (TextUtils.equals(mIMKit.getIMCore().getLoginUserId(), message.getAuthorUserId())) {
            return mContext.getString(R.string.im_chatting_me);
        }
        IYWContact contact = mIMKit.getContactService().getContactProfileInfo(message.getAuthorUserId(), message.getAuthorAppkey());
        // Falls back to the author id when the contact is unknown or its show name is empty.
        return contact != null && !TextUtils.isEmpty(contact.getShowName()) ? contact.getShowName() : message.getAuthorUserId();
    }
}
