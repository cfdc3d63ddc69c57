/* Stand-in for the IM protocol's profile card message item. */
package com.alibaba.mobileim.channel.message.profilecard;

import com.alibaba.mobileim.channel.message.MessageItem;

public class ProfileMessageItem extends MessageItem implements IProfileCardPackerMessage {
    private String userId;
    private String showName;
    private String avatarUrl;

    public ProfileMessageItem(long msgId) {
        super(msgId);
    }

    @Override
    public String getProfileCardUserId() { return userId; }
    @Override
    public void setProfileCardUserId(String userId) { this.userId = userId; }
    @Override
    public String getProfileCardShowName() { return showName; }
    @Override
    public void setProfileCardShowName(String showName) { this.showName = showName; }
    @Override
    public String getProfileCardAvatarUrl() { return avatarUrl; }
    @Override
    public void setProfileCardAvatarUrl(String url) { this.avatarUrl = url; }
}
