/*
 * Renders a chat message that carries a profile card (avatar, display name and account) into a row
 * view. handleProfileCardView either reuses a row passed in or inflates a new one through
 * createProfileCardView, which caches its child views in a ViewHolder stored as the view's tag.
 * Every later fill reads that tag back instead of searching the layout again.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.channel.message.profilecard.IProfileCardPackerMessage;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.contact.ContactHeadParser;
import com.briretec.bbclient.android.R;

public class ProfileCardManager {
    private Context mContext;
    private ContactHeadParser mContactHeadParser;

    public ProfileCardManager(Context context, ContactHeadParser helper) {
        this.mContext = context;
        this.mContactHeadParser = helper;
    }

    /**
     * Fills a row from the message and returns it. A non-null view must be one that
     * createProfileCardView built, because its tag is cast to ViewHolder without a check.
     */
    public View handleProfileCardView(View view, IProfileCardPackerMessage msg) {
        if (view == null) {
            view = createProfileCardView();
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        setImageView(holder.head, msg.getProfileCardAvatarUrl());
        holder.name.setText(msg.getProfileCardShowName());
        // The account line is a fixed label followed by the short form of the card's user id from
        // AccountUtils.getShortUserID, not the full id.
        holder.account.setText("账号：" + AccountUtils.getShortUserID(msg.getProfileCardUserId()));
        return view;
    }

    private void setImageView(WXNetworkImageView headImageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            headImageView.setIMImageUrl(url);
        } else {
            // With no avatar URL, the default tribe head is set first and then an empty URL is
            // loaded. A reused row therefore shows the placeholder instead of the previous card's
            // avatar.
            headImageView.setDefaultImageResId(R.drawable.aliwx_tribe_head_default);
            headImageView.setIMImageUrl("");
        }

    }

    private View createProfileCardView() {
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(mContext, R.layout.aliwx_chatting_detail_profilecard_item, null);
        holder.head = (WXNetworkImageView) view.findViewById(R.id.profile_card_head);
        holder.name = (TextView) view.findViewById(R.id.profile_card_name);
        holder.account = (TextView) view.findViewById(R.id.profile_card_account);
        // The holder must be attached as the tag here, because handleProfileCardView gets its
        // child views only through getTag.
        view.setTag(holder);
        return view;
    }

    public class ViewHolder {
        WXNetworkImageView head;
        TextView name;
        TextView account;

    }
}
