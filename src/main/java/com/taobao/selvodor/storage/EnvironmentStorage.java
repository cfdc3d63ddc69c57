/*
 * Saves and reads the selected app environment as one string in a private SharedPreferences file
 * named by a string resource, through a lazily created shared instance. setEnvironment stores the
 * enum's toString form, and getEnvironment returns it, or "" if nothing has been saved.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;

public class EnvironmentStorage {

    private static EnvironmentStorage sEnvironmentStorage;

    private SharedPreferences mEnvironmentPref;


    private static final String EMPTY = "";
    private static final String ONLINE = "ONLINE";     // 发布
    private static final String DAILY = "DAILY";       // 日常
    private static final String PREVIEW = "PREVIEW";   // 预发

    private static final String ENVERIONMENT_TYPE = "ENVIRONMENT_TYPE";


    public static EnvironmentStorage getInstance() {
        if (sEnvironmentStorage == null) {
            sEnvironmentStorage = new EnvironmentStorage();
        }
        return sEnvironmentStorage;
    }

    public EnvironmentStorage() {
        mEnvironmentPref =
                GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(
                        GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_environment_pref),
                        Context.MODE_PRIVATE);
    }

    public void setEnvironment(GlobalConfig.AppEnvironment environment) {
        // Stores the enum's toString text; a null environment throws NullPointerException here.
        savePrefString(ENVERIONMENT_TYPE, environment.toString());
    }

    public String getEnvironment() {
        return mEnvironmentPref.getString(ENVERIONMENT_TYPE, "");
    }

    private void savePrefString(String key, String value) {
        SharedPreferences.Editor editor = mEnvironmentPref.edit();
        editor.putString(key, value);
        // apply changes the in-memory values at once and writes to disk in the background, so
        // getEnvironment sees the new value immediately.
        editor.apply();
    }

}
