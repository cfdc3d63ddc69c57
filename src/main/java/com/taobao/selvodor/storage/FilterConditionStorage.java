/*
 * Keeps six strings (a query condition, a cart source, a detail domain and three URLs) in the
 * private SharedPreferences file "FILTER_CONDITION_STORAGE". Writes go through apply, and reads
 * fall back to "". The query condition and cart source are also held in fields, which are filled
 * on save or on first read. The instance is built when the class loads, so
 * GlobalConfig.getApplication must already return the application when the class is first touched.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;

public class FilterConditionStorage {
    /**
     * After onDestroy this becomes null and is never rebuilt, so getInstance then returns null.
     */
    private static FilterConditionStorage mFilterConditionStorage = new FilterConditionStorage();
    private SharedPreferences mSharedPreference;
    private static final String KEY_QUERY_CONDITION = "queryCondition";
    private static final String KEY_QUERY_CARTFROM = "cartFrom";
    private static final String KEY_QUERY_DETAIL_DOMAIN = "b2cDetailDomain";
    private static final String KEY_TMALL_URL = "tmall_url";
    private static final String KEY_DRUG_SEARCH_URL = "drugSearchUrl";
    private static final String KEY_ALI_CARE_URL = "alicare_url";
    private static final String FILTER_CONDITION_STORAGE = "FILTER_CONDITION_STORAGE";
    private String mQueryCondition;
    private String mCartFrom;

    private FilterConditionStorage(){
        mSharedPreference = GlobalConfig.getApplication().getSharedPreferences(FILTER_CONDITION_STORAGE, Context.MODE_PRIVATE);
    }

    public static FilterConditionStorage getInstance(){
        return mFilterConditionStorage;
    }

    /**
     * Nulls are stored as "", so these keys never hold null. apply updates the in-memory
     * preferences at once and writes to disk in the background, which means the getters see the
     * new values straight away.
     */
    public void saveQueryCondition(String queryCondition, String cartForm, String b2cDetailDomain) {
        if (queryCondition == null) {
            queryCondition = "";
        }
        if (cartForm == null) {
            cartForm = "";
        }
        if (b2cDetailDomain == null) {
            b2cDetailDomain = "";
        }
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(KEY_QUERY_CONDITION, queryCondition);
        editor.putString(KEY_QUERY_CARTFROM, cartForm);
        editor.putString(KEY_QUERY_DETAIL_DOMAIN, b2cDetailDomain);
        editor.apply();

        mQueryCondition = queryCondition;
        mCartFrom = cartForm;
    }

    /**
     * Null is stored as "", so getTmallUrl returns "" both when nothing has been saved and when
     * null was saved.
     */
    public void saveTmallUrl(String tmallUrl) {
        if (tmallUrl == null) {
            tmallUrl = "";
        }
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(KEY_TMALL_URL, tmallUrl);
        editor.apply();
    }

    public String getTmallUrl() {
        return mSharedPreference.getString(KEY_TMALL_URL, "");
    }

    public void saveDrugSearchUrl(String drugSearchUrl) {
        if (drugSearchUrl == null) {
            drugSearchUrl = "";
        }
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(KEY_DRUG_SEARCH_URL, drugSearchUrl);
        editor.apply();
    }

    public String getDrugSearchUrl() {
        return mSharedPreference.getString(KEY_DRUG_SEARCH_URL, "");
    }

    /**
     * An empty cache counts as not loaded. If "" was saved, each call reads the preference again
     * and gets "" back, which gives the same result.
     */
    public String getQueryCondition() {
        if (TextUtils.isEmpty(mQueryCondition)) {
            mQueryCondition = mSharedPreference.getString(KEY_QUERY_CONDITION, "");
        }
        return mQueryCondition;
    }

    public String getCartFrom() {
        if (TextUtils.isEmpty(mCartFrom)) {
            mCartFrom = mSharedPreference.getString(KEY_QUERY_CARTFROM, "");
        }
        return mCartFrom;
    }

    public String getB2cDetailDomain() {
        return mSharedPreference.getString(KEY_QUERY_DETAIL_DOMAIN, "");
    }

    public void saveAliCareUrl(String aliCareUrl) {
        if (aliCareUrl == null) {
            aliCareUrl = "";
        }
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(KEY_ALI_CARE_URL, aliCareUrl);
        editor.apply();
    }

    /**
     * Like the other URL getters, this reads from the preferences on every call and is not cached.
     */
    public String getAliCareUrl() { return mSharedPreference.getString(KEY_ALI_CARE_URL, "");}

    public static void onDestroy(){
        mFilterConditionStorage = null;
    }


}
