/*
 * Keeps small user choices in one private SharedPreferences file, reached through a lazily built
 * singleton. Some values are global: the last phone, reservation name and gender, comment
 * anonymity and takeout invoice. Others are scoped to a user by putting the user string in front
 * of the key. Each getter reads straight from the preferences with a fixed default. Each setter
 * goes through one of three private helpers that write a single key and save it with apply().
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;

public class UseInfoStorage {
    private static final String USER_INFO_STORAGE = "SAVE_USER_INFO_PREFERENCE";
    private static final String KEY_AGREE_JIANKANG_LICENSE = "_key_agree_jiankang_license";
    private static final String KEY_LAST_HAS_NEW_RED_PACKET = "_has_new_red_packet";
    private static final String KEY_LAST_HAS_NEW_UNRATE = "_has_new_unrate";
    private static final String KEY_LAST_USE_PHONE = "last_buyquan_use_phone";
    /**
     * Holds the current user id; setUserId turns null into an empty string, so getUserId returns
     * "" both when nothing was saved and when null was saved.
     */
    private static final String KEY_USER_ID = "user_id_32";
    private static final String KEY_LAST_RESERVE_USE_USERNAME = "last_reserve_use_username";
    private static final String KEY_LAST_RESERVE_USE_GENDER = "last_reserve_use_gender";
    private static final String KEY_LAST_COMMENT_ANONYMITY = "last_comment_anonymity";
    private static final String KEY_LAST_TAKEOUT_INVOICE = "last_takeout_invoice";

    private SharedPreferences mSharePreference;

    private static UseInfoStorage sUseInfoStorage;

    /**
     * Opens the preferences file from the application context, so GlobalConfig must already hold
     * the application before the first getInstance call.
     */
    private UseInfoStorage() {
        mSharePreference = GlobalConfig.getApplication().getSharedPreferences(USER_INFO_STORAGE, Context.MODE_PRIVATE);
    }

    public static UseInfoStorage getInstance() {
        if (sUseInfoStorage == null) {
            sUseInfoStorage = new UseInfoStorage();
        }
        return sUseInfoStorage;
    }

    /**
     * Drops the cached instance; the next getInstance builds a new one that reopens the same file,
     * so stored values survive.
     */
    public static void onDestory() {
        sUseInfoStorage = null;
    }

    public void setUserId(String user) {
        if (null == user) {
            user = "";
        }
        savePrefString(KEY_USER_ID, user);
    }

    public String getUserId() {
        return mSharePreference.getString(KEY_USER_ID, "");
    }

    /**
     * The per-user key is the user string followed by the suffix, e.g. user "42" gives
     * "42_key_agree_jiankang_license"; a null user is joined as the text "null".
     */
    public void setAgreeJiankangLicense(String user, boolean agree) {
        savePrefBoolean(user + KEY_AGREE_JIANKANG_LICENSE, agree);
    }

    public boolean getAgreeJiankangLicense(String user) {
        return mSharePreference.getBoolean(user + KEY_AGREE_JIANKANG_LICENSE, false);
    }

    public boolean getLastHasNewRedPacket(String user) {
        return mSharePreference.getBoolean(user + KEY_LAST_HAS_NEW_RED_PACKET, false);
    }

    public boolean getLastHasNewUnrate(String user) {
        return mSharePreference.getBoolean(user + KEY_LAST_HAS_NEW_UNRATE, false);
    }

    public void setLastHasNewRedPacket(String user, boolean hasNewRedPacket) {
        savePrefBoolean(user + KEY_LAST_HAS_NEW_RED_PACKET, hasNewRedPacket);
    }

    public void setLastHasNewUnrate(String user, boolean hasNewUnrate) {
        savePrefBoolean(user + KEY_LAST_HAS_NEW_UNRATE, hasNewUnrate);
    }

    public String getLastUsePhone() {
        return mSharePreference.getString(KEY_LAST_USE_PHONE, "");
    }

    public void setLastUsePhone(String phone) {
        savePrefString(KEY_LAST_USE_PHONE, phone);
    }

    public String getLastReserveUseName() {
        return mSharePreference.getString(KEY_LAST_RESERVE_USE_USERNAME, "");
    }

    public void setLastReserveUseName(String phone) {
        savePrefString(KEY_LAST_RESERVE_USE_USERNAME, phone);
    }

    /**
     * Returns 1 when no gender has been stored.
     */
    public int getLastReserveGender() {
        return mSharePreference.getInt(KEY_LAST_RESERVE_USE_GENDER, 1);
    }

    public void setLastReserveGender(int phone) {
        savePrefInt(KEY_LAST_RESERVE_USE_GENDER, phone);
    }

    /**
     * Defaults to true, so comments count as anonymous until a choice is saved.
     */
    public boolean getLastCommentAnonymity() {
        return mSharePreference.getBoolean(KEY_LAST_COMMENT_ANONYMITY, true);
    }

    public void setLastCommentAnonymity(boolean anonymity) {
        savePrefBoolean(KEY_LAST_COMMENT_ANONYMITY, anonymity);
    }

    public String getLastInvoice() {
        return mSharePreference.getString(KEY_LAST_TAKEOUT_INVOICE, "");
    }

    public void setLastInvoice(String invoiceName) {
        savePrefString(KEY_LAST_TAKEOUT_INVOICE, invoiceName);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getter sees the new value without waiting for the write.
     */
    private void savePrefInt(String key, int value) {
        SharedPreferences.Editor editor = mSharePreference.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private void savePrefString(String key, String value) {
        SharedPreferences.Editor editor = mSharePreference.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void savePrefBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mSharePreference.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


}
