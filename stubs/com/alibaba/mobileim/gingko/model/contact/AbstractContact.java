/*
 * Stand-in for the IM SDK's contact base: short id, app key, long id, name and avatar; the name's
 * pinyin is the lower-cased name itself when it is Latin (no pinyin dictionary is bundled).
 */
package com.alibaba.mobileim.gingko.model.contact;

import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;
import com.alibaba.mobileim.utility.AccountInfoTools;

import java.util.Locale;

public abstract class AbstractContact implements IWxContact, IYWDBContact, ISearchable {
    private final String userId;
    private final String appKey;
    private String showName;
    private String avatarPath;
    private int onlineStatus;
    private long lastUpdateProfile;

    protected AbstractContact(String userId, String appKey, String showName, String avatarPath) {
        this.userId = userId;
        this.appKey = appKey;
        this.showName = showName;
        this.avatarPath = avatarPath;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public String getShortUserid() {
        return userId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getLid() {
        return AccountInfoTools.getLongUserId(appKey, userId);
    }

    @Override
    public Object getId() {
        return getLid();
    }

    @Override
    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public String getIcon() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    @Override
    public boolean isNeedRequestServer() {
        return lastUpdateProfile == 0;
    }

    @Override
    public long getLastUpdateProfile() {
        return lastUpdateProfile;
    }

    @Override
    public void setLastUpdateProfile(long time) {
        lastUpdateProfile = time;
    }

    @Override
    public String[] getPinyins() {
        String name = showName == null ? userId : showName;
        return name != null && name.matches("[\\p{ASCII}]+") ? new String[]{name.toLowerCase(Locale.US)} : null;
    }

    @Override
    public String[] getShortPinyins() {
        String[] whole = getPinyins();
        return whole == null ? null : new String[]{whole[0].substring(0, Math.min(1, whole[0].length()))};
    }
}
