/* Stand-in for the IM protocol's profile card fields (sub type 52). */
package com.alibaba.mobileim.channel.message.profilecard;

public interface IProfileCardPackerMessage {
    String getProfileCardUserId();

    void setProfileCardUserId(String userId);

    String getProfileCardShowName();

    void setProfileCardShowName(String showName);

    String getProfileCardAvatarUrl();

    void setProfileCardAvatarUrl(String url);
}
