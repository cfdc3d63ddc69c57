/*
 * Persists the current city (id, name, manual flag and two coordinates) in a SharedPreferences
 * file whose file name and keys come from string resources, behind a lazily created shared
 * instance. setCity writes each field through its own editor with apply, and getCity reads every
 * field back into a new CityInfo. Both lock on the instance, so through one object a read cannot
 * interleave with the five writes. Coordinates are stored as strings and parsed back on read. The
 * distance-tip flag lives only in memory and is reset by clearState.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.util.StringParseUtil;

public class CityStorage {

    //城市配送半径提示标记
    public boolean mHasTipWaimaiDistance = false;

    private SharedPreferences mCityPref;

    private static CityStorage sCityStorage;

    public void clearState() {
        mHasTipWaimaiDistance = false;
    }

    public static CityStorage getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (sCityStorage == null) {
            synchronized (CityStorage.class) {
                if (sCityStorage == null) {
                    sCityStorage = new CityStorage();
                }
            }
        }
        return sCityStorage;
    }

    public CityStorage() {
        mCityPref =
                GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(
                        GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_pref),
                        Context.MODE_PRIVATE);
    }

    public void setCity(CityInfo cityInfo) {
        synchronized (this) {
            // A null city changes nothing; there is no way to clear stored fields through this
            // method.
            if (cityInfo != null) {
                setCityId(cityInfo.cityId);
                setCityName(cityInfo.cityName);
                setCityIsManual(cityInfo.manual);
                setPosx(cityInfo.posx);
                setPosy(cityInfo.posy);
            }
        }
    }

    public CityInfo getCity() {
        synchronized (this) {
            // apply updates the in-memory preferences at once, so a read right after setCity
            // already sees the new values.
            CityInfo city = new CityInfo(getCityId(), getCityName(), isManual(), getPosx(), getPosy());
            return city;
        }
    }

    private void setCityId(String cityId) {
        savePrefString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityid_keyname), cityId);
    }

    private void setCityName(String cgetCityName) {
        savePrefString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityname_keyname),
                cgetCityName);
    }

    private void setCityIsManual(boolean isManual) {
        SharedPreferences.Editor editor = mCityPref.edit();
        editor.putBoolean(GlobalConfig.getApplication().getApplicationContext()
                .getString(R.string.save_cityname_manual), isManual);
        editor.apply();
    }

    private void setPosx(double posx) {
        // A double is stored as its string form, for example 120.5 becomes "120.5", and getPosx
        // parses it back.
        savePrefString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_posx), String.valueOf(posx));
    }

    private void setPosy(double posy) {
        savePrefString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_posy), String.valueOf(posy));
    }

    private String getCityName() {
        // Returns null if no city name has ever been saved; getCityId behaves the same.
        return mCityPref.getString(
                GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityname_keyname), null);
    }

    private String getCityId() {
        return mCityPref.getString(
                GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityid_keyname), null);
    }

    private boolean isManual() {
        return mCityPref.getBoolean(GlobalConfig.getApplication().getApplicationContext()
                .getString(R.string.save_cityname_manual), false);
    }

    private double getPosx() {
        // Reads the string form written by setPosx and parses it with StringParseUtil; when
        // nothing has been saved, the empty default string is what gets parsed.
        return StringParseUtil.parseDoubleValue(mCityPref.getString(
                GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_posx), ""));
    }

    private double getPosy() {
        return StringParseUtil.parseDoubleValue(mCityPref.getString(
                GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_posy), ""));
    }

    private void savePrefString(String key, String value) {
        SharedPreferences.Editor editor = mCityPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static class CityInfo {
        public String cityId;
        public String cityName;

        public boolean manual;
        public double posx;
        public double posy;

        public CityInfo(String cityId, String cityName, boolean manual, double posx, double posy) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.manual = manual;
            this.posx = posx;
            this.posy = posy;
        }
    }
}
