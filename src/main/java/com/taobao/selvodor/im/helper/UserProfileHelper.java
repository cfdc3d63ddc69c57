/*
 * Connects the IM SDK's contact lookups to the app's profile cache. initProfileCallback installs
 * two callbacks on the kit's contact manager: one for the fixed ImLoginHelper.APP_KEY and one that
 * receives an appkey. Both ask UerInfoHelper.requestInfo for the user and wrap a hit in the nested
 * UserInfo, which implements IYWContact. A miss returns null while UerInfoHelper may queue a
 * fetch, whose reply later triggers a contact-profile update. The nested UserInfo is a separate
 * class from the app's model UserInfo.
 */
package com.taobao.selvodor.im.helper;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.taobao.alijk.im.business.out.ImUserInfoOutData;
import com.taobao.diandian.util.TaoLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserProfileHelper {

    private static final String TAG = UserProfileHelper.class.getSimpleName();
    /**
     * Static map from full user id to contact, shared by all callers; modifyUserInfo only reads
     * from it.
     */
    private static Map<String, UserInfo> mUserInfo = new HashMap<String, UserInfo>();

    private static void init() {
    }

    /**
     * Does nothing when imKit is null, so no custom callbacks are installed.
     */
    public static void initProfileCallback(YWIMKit imKit) {
        init();

        if (imKit != null) {
            YWContactManager contactManager = imKit.getIMCore().getContactManager();

            //设置自定义的ContactProfileCallback，处理获取自定义的IContact信息的callback，包括自己账号和接收到消息的展示信息
            contactManager.setContactProfileCallback(new IYWContactProfileCallback() {
                @Override
                public IYWContact onFetchContactInfo(String userId) {

                    // Uses the fixed ImLoginHelper.APP_KEY because this callback receives no
                    // appkey.
                    ImUserInfoOutData.ImUserInfo user = UerInfoHelper.getInstance().requestInfo(userId,ImLoginHelper.APP_KEY);
                    UserInfo info=null;
                    // A null return tells the SDK that no custom info exists yet for this id.
                    if(user!=null)
                    {
                        info=new UserInfo(user.getUserName(), user.getHeadUrl(),userId,ImLoginHelper.APP_KEY);
                        TaoLog.Logi(TAG,info.getAvatarPath());
                    }
                    return info;
                }

                @Override
                public Intent onShowProfileActivity(String userId) {
                    // Returning null supplies no custom profile screen.
                    return null;
                }
            });

            //设置自定义CrossContactProfileCallback，处理指定appkey的IContact信息
            contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {

                @Override
                public IYWContact onFetchContactInfo(String userId, String appKey) {
                    // Same lookup as the default callback, but with the appkey the SDK passes,
                    // which is also stored in the returned contact.
                    ImUserInfoOutData.ImUserInfo user = UerInfoHelper.getInstance().requestInfo(userId,appKey);
                    UserInfo info=null;
                    if(user!=null)
                    {
                        info=new UserInfo(user.getUserName(), user.getHeadUrl(),userId,appKey);
                        TaoLog.Logi(TAG,info.getAvatarPath());
                    }
                    return info;
                }

                @Override
                public Intent onShowProfileActivity(String userId, String appKey) {
                    return null;
                }

                @Override
                public void updateContactInfo(Contact contact) {

                }
            });
        }
    }

    private static UserInfo modifyUserInfo(String userid) {
        // 截取 userid 中非数字前缀之后的部分
        Pattern pattern = Pattern.compile("[1-9]\\d*");
        Matcher matcher = pattern.matcher(userid);
        long number = 0;

        // Deletes every digit run starting with 1-9 and keeps what is left as the prefix. For
        // example "abc12345" leaves "abc", so the substring is "12345".
        String exBufName = matcher.replaceAll("");
        String pureUserId = userid.substring(exBufName.length());
        YWLog.d(TAG, "short Userid = " + pureUserId);
        try {
            number = Long.valueOf(pureUserId);
        } catch (Exception e) {
            // A remainder that does not parse as a number falls back to a random value below 20.
            number = new Random().nextInt(20);
        }

        number = number % 20;
        // The result is the map entry for the full, unmodified user id, or null.
        UserInfo userInfo = mUserInfo.get(userid);
        return userInfo;
    }

    private static class User {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class UserInfo implements IYWContact {

        private String userName;
        private String avatarPath;
        private String userId;
        private String appkey;
        private int localResId;

        public UserInfo(String userName, String imagePath, String userId, String appkey) {
            this.userName = userName;
            this.avatarPath = imagePath;
            this.userId = userId;
            this.appkey = appkey;
        }

        /**
         * 获取用户头像
         */
        @Override
        public String getAvatarPath() {
            // A non-zero local resource id wins over the path and is returned as its decimal text,
            // e.g. 42 gives "42". At 0 the stored path is returned.
            return localResId != 0 ? "" + localResId : avatarPath;
        }

        /**
         * 获取用户昵称
         */
        @Override
        public String getShowName() {
            return userName;
        }

        /**
         * 获取用户id
         */
        @Override
        public String getUserId() {
            return userId;
        }

        /**
         * 获取appkey
         */
        @Override
        public String getAppKey() {
            return appkey;
        }

    }
}
