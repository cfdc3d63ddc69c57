/*
 * Persists a single int count in the private preferences file "COUNT_PREFERENCE", where -1 means
 * no count. Writes use commit, so they finish before the method returns. The instance is created
 * lazily, and onDestroy clears it together with the static preferences reference.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;

public class UnsignedCountStorage {
    private static UnsignedCountStorage mCountStorage;
    /**
     * Static, but set by the constructor and cleared by onDestroy, so the instance methods rely on
     * getInstance having run since the last onDestroy.
     */
    private static SharedPreferences mSharedPreference;
    private static final String COUNT_STORAGE = "COUNT_PREFERENCE";
    private static final String UNSIGNED_PATIENT_COUNT = "unsigned_patient_id";

    private UnsignedCountStorage(){
        mSharedPreference = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(COUNT_STORAGE,
                Context.MODE_PRIVATE);
    }

    public static UnsignedCountStorage getInstance(){
        if (mCountStorage == null) {
            mCountStorage = new UnsignedCountStorage();
        }
        return mCountStorage;
    }

    public void saveCount(int count) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putInt(UNSIGNED_PATIENT_COUNT, count);
        editor.commit();
    }

    /**
     * Returns -1 both when nothing was saved and after clearCount, so saveCount(-1) cannot be told
     * apart from a cleared count.
     */
    public int getCount() {
        return mSharedPreference.getInt(UNSIGNED_PATIENT_COUNT, -1);
    }

    /**
     * Writes -1 rather than removing the key, which getCount reads the same as an absent value.
     */
    public void clearCount() {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putInt(UNSIGNED_PATIENT_COUNT, -1);
        editor.commit();

    }

    /**
     * The next getInstance call builds a new instance and reloads the preferences reference.
     */
    public static void onDestroy(){
        mSharedPreference = null;
        mCountStorage = null;
    }

}
