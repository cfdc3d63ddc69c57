/*
 * Static accessors for SharedPreferences files, plus saving and reading the selected app
 * environment. Most file names come from string resources; the search-history file name is built
 * from a store id. getEnv returns the stored environment ordinal, and when none is stored it
 * derives a default from GlobalConfig.API_BASE_URL.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.GlobalConfig.AppEnvironment;

public class StorageHelper {
    /**
     * ENV_KEY names the preferences file and ENV names the int key inside it.
     */
    private static final String ENV = "env";
    private static final String ENV_KEY = "env_key";

    public static SharedPreferences getSavedECouponSharedPreferences() {
        return GlobalConfig.getApplication().getApplicationContext()
                .getSharedPreferences(GlobalConfig.getApplication().getApplicationContext().getString(R.string.savedecoupon_storage_name), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getTakeoutSavedECouponSharedPreferences() {
        return GlobalConfig.getApplication().getApplicationContext()
                .getSharedPreferences(GlobalConfig.getApplication().getApplicationContext().getString(R.string.takeout_savedecoupon_storage_name), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUpdateSharedPreferences() {
        return GlobalConfig.getApplication().getApplicationContext()
                .getSharedPreferences(GlobalConfig.getApplication().getApplicationContext().getString(R.string.update_storage_name), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCommonSharedPreferences() {
        return GlobalConfig.getApplication().getApplicationContext()
                .getSharedPreferences(GlobalConfig.getApplication().getApplicationContext().getString(R.string.common_storage_name), Context.MODE_PRIVATE);
    }

    /**
     * Gives each store its own file; for example, storeId 12 uses "ddt_headsearch_history_sp_12".
     */
    public static SharedPreferences getHeadSearchHistorySharedPreferences(int storeId) {
        return GlobalConfig.getApplication().getApplicationContext()
                .getSharedPreferences("ddt_headsearch_history_sp_" + storeId, Context.MODE_PRIVATE);
    }

    /**
     * The enum ordinal is stored, so reordering AppEnvironment constants changes which environment
     * an existing saved value refers to.
     */
    public static void storeEnv(AppEnvironment env) {
        SharedPreferences sharedPreferences = GlobalConfig.getApplication().getApplicationContext()
                .getSharedPreferences(ENV_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ENV, env.ordinal());
        editor.apply();
    }

    /**
     * Default: ONLINE; DAILY when the base URL contains "waptest"; PREVIEW when it contains
     * "wapa". The "wapa" check runs last, so it wins if both substrings are present. Any stored
     * value overrides the default.
     */
    public static int getEnv() {
        int defaultValue = AppEnvironment.ONLINE.ordinal();
        if (GlobalConfig.API_BASE_URL.indexOf("waptest") >= 0) {
            defaultValue = AppEnvironment.DAILY.ordinal();
        }
        if (GlobalConfig.API_BASE_URL.indexOf("wapa") >= 0) {
            defaultValue = AppEnvironment.PREVIEW.ordinal();
        }
        return GlobalConfig.getApplication().getApplicationContext()
                .getSharedPreferences(ENV_KEY, Context.MODE_PRIVATE).getInt(ENV, defaultValue);
    }
}
