/* Stand-in for the IM protocol's profile card body: JSON {"userId","showName","avatar"}. */
package com.alibaba.mobileim.channel.message.profilecard;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONObject;

public class ProfileCardMessagePacker implements JsonPacker {
    private final IProfileCardPackerMessage msg;

    public ProfileCardMessagePacker(IProfileCardPackerMessage msg) {
        this.msg = msg;
    }

    @Override
    public String packData() {
        try {
            return new JSONObject().put("userId", msg.getProfileCardUserId()).put("showName", msg.getProfileCardShowName())
                    .put("avatar", msg.getProfileCardAvatarUrl()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int unpackData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            msg.setProfileCardUserId(json.getString("userId"));
            msg.setProfileCardShowName(json.optString("showName"));
            msg.setProfileCardAvatarUrl(json.optString("avatar"));
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }
}
