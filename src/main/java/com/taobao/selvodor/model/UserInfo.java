/*
 * Keeps one shared, lazily created record of the current user's profile numbers, picture links and
 * credit banner. updateFromJson fills it from a server reply, updateSelvodorUser fills it from a
 * base-info result, and clearUserInfo empties it. The name, id, ecode and sid getters and both
 * login checks ask LoginUtil or Login on every call instead of reading the stored fields. Most
 * instance methods lock on the instance, so a reader never sees fields while another thread is
 * still writing them.
 */
package com.taobao.selvodor.model;

import android.text.TextUtils;

import com.taobao.selvodor.business.out.UserBaseInfoOutData;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.login.LoginUtil;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements IMTOPDataObject {
    /**
     * Volatile is required for the double-checked locking in getInstance; without it another
     * thread could see a reference to an object that is not yet fully constructed.
     */
    private static volatile UserInfo sUserInfo;
    private LoginUtil mLoginUtil = new LoginUtil();
    private String userArchiveUrl;
    private String mHeadUrl;
    private String mPicUrl;
    private int mBuyerScore;
    private int mNotPayCount;
    private int mAvailableCount;
    private Credit mCredit;

    /**
     * Set to true only by updateSelvodorUser with non-null data, and reset to false by
     * clearUserInfo.
     */
    private boolean mIsInitFromSelvodor = false;
    /**
     * Becomes true when setNotUsed stores a count and goes back to false on clearUserInfo;
     * setNotUsedExecuted can also change it directly.
     */
    private boolean mNotUsedExcuted = false;
    private int mNotUsed = 0;

    private String mSid;

    private UserInfo() {
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both passed the outer check from creating two instances.
     */
    public static UserInfo getInstance() {
        if (sUserInfo == null) {
            synchronized (UserInfo.class) {
                if (sUserInfo == null) {
                    sUserInfo = new UserInfo();
                }
            }
        }
        return sUserInfo;
    }


    private String mUserName;
    private String mUserId;
    private String mECode;

    public static class Credit {
        String title;
        String link;
        String picUrl;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * optString returns an empty string for a missing key, so no field ends up null. The
         * banner picture is read from the "img" key. The caller must pass a non-null object.
         */
        public static Credit createFromJson(JSONObject json) {
            Credit credit = new Credit();
            credit.title = json.optString("title");
            credit.link = json.optString("link");
            credit.picUrl = json.optString("img");
            return credit;
        }

    }

    /**
     * These values are stored, but getUserName, getUserId, getECode and getSid return LoginUtil's
     * values instead of them.
     */
    public synchronized void resetUserInfo(String username, String userId, String ecode, String sid, String headUrl) {
        mUserName = username;
        mUserId = userId;
        mECode = ecode;
        mSid = sid;
        mHeadUrl = headUrl;
    }

    /**
     * Each call refreshes mSid from Login. The result is true only when both that sid and
     * DoctorStorage's doctor id are non-empty; for example, a sid of "abc" with an empty doctor id
     * gives false.
     */
    public boolean isDoctorLogin() {
        synchronized (UserInfo.this) {
            String doctorId = DoctorStorage.getInstance().getDoctorId();
            mSid = Login.getSid();
            return !TextUtils.isEmpty(mSid) && !TextUtils.isEmpty(doctorId);
        }
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(mLoginUtil.getSid());
    }

    /**
     * Returns true only when a "detail" object is present and both notPaycount and availableCount
     * parse. With no detail, a non-zero "error" clears mSid. If a required int is missing, getInt
     * throws and the exception is swallowed, so false is returned while buyerScore and picUrl stay
     * at their newly written values. mCredit is left unchanged when "activity" is absent.
     */
    public boolean updateFromJson(JSONObject json) {
        boolean valid = false;
        synchronized (UserInfo.this) {
            if (json != null) {
                try {
                    JSONObject detail = json.optJSONObject("detail");
                    if(detail == null) {
                        int error = json.optInt("error");
                        if(error != 0){
                            mSid = null;
                        }
                    } else {
                        mBuyerScore = detail.optInt("buyerScore");
                        mPicUrl = detail.optString("picUrl");
                        mNotPayCount = detail.getInt("notPaycount");
                        mAvailableCount = detail.getInt("availableCount");

                        JSONObject jsonObject = detail.optJSONObject("activity");
                        if (jsonObject != null) {
                            mCredit = Credit.createFromJson(jsonObject);
                        }
                        valid = true;
                    }
                } catch (JSONException e) {
                }
            }
        }

        return valid;

    }

    /**
     * A null argument changes nothing and leaves isInitFromSelvodor as it was.
     */
    public synchronized void updateSelvodorUser(UserBaseInfoOutData outData) {
        if (outData != null) {
            mPicUrl = outData.photoUrl;
            userArchiveUrl = outData.userArchiveUrl;
            mIsInitFromSelvodor = true;
        }
    }

    /**
     * Resets every stored field to its initial value, but mLoginUtil is not touched, so getSid and
     * isLogin still report whatever LoginUtil holds.
     */
    public synchronized void clearUserInfo() {
        mUserName = null;
        mUserId = null;
        mECode = null;
        mSid = null;
        mPicUrl = null;
        mHeadUrl = null;
        userArchiveUrl = null;
        mBuyerScore = 0;
        mNotPayCount = 0;
        mAvailableCount = 0;
        mCredit = null;
        mNotUsedExcuted = false;
        mNotUsed = 0;
        mIsInitFromSelvodor = false;
    }

    /**
     * Validity here is nothing more than a non-empty sid from LoginUtil.
     */
    public synchronized boolean isValid() {
        return isLogin();
    }

    public synchronized String getUserName() {
        return mLoginUtil.getNick();
    }

    public synchronized String getTaobaoUrl() {
        return mLoginUtil.getHeadUrl();
    }

    public synchronized String getUserArchiveUrl() {
        return userArchiveUrl;
    }

    public synchronized String getUserId() {
        return mLoginUtil.getUserId();
    }

    public synchronized String getECode() {
        return mLoginUtil.getEcode();
    }

    public synchronized String getSid() {
        return mLoginUtil.getSid();
    }

    public synchronized String getPicUrl() {
        return mPicUrl;
    }

    public synchronized int getBuyerScore() {
        return mBuyerScore;
    }

    public synchronized int getNotPayCount() {
        return mNotPayCount;
    }

    public synchronized int getAvailableCount ()
    {
        return mAvailableCount;
    }

    public synchronized Credit getCredit() {
        return mCredit;
    }

    public synchronized boolean isInitFromSelvodor() {
        return mIsInitFromSelvodor;
    }

    /**
     * Storing a count also marks it as executed, so isNotUsedExecuted returns true until
     * clearUserInfo runs or setNotUsedExecuted(false) is called.
     */
    public synchronized void setNotUsed(int notUsed) {
        mNotUsedExcuted = true;
        mNotUsed = notUsed;
    }

    public synchronized int getNotUsed() {
        return mNotUsed;
    }

    public synchronized void setNotUsedExecuted(boolean executed) {
        mNotUsedExcuted = executed;
    }

    public synchronized boolean isNotUsedExecuted() {
        return mNotUsedExcuted;
    }
}
