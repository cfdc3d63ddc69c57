/*
 * Parses pickup-site JSON into public fields. The outer class reads a site's title, url, type,
 * disable flag and tips url. The nested Detail both parses and re-serializes the recipient and
 * store fields. A null or empty string skips parsing, and malformed JSON is logged instead of
 * thrown, so the fields keep their Java defaults.
 */
package com.tmall.wireless.address.v2.base.pojo;

import android.text.TextUtils;
import android.util.Log;

import com.tmall.wireless.address.util.AddrLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自提点信息
 */
public class Site {

    //【自提点名称】【自提点链接】
    public String title;
    public String url;
    //【服务类型】
    public String serviceType;
    /**
     * Read with optBoolean, so a missing "disable" key yields false.
     */
    public boolean disable;
    public String tipsUrl;

    //【收货人详细信息】
    public static class Detail {
        public String recUserName;        //收货人姓名
        public String recCellPhone;        //收货人手机号
        //【门店信息】
        public String storeId;
        public String storeName;
        public String storeAddress;
        public String storePhone;

        /**
         * optString turns missing keys into empty strings; malformed JSON throws before any
         * assignment, so every field stays null in that case.
         */
        public Detail(String str) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject jo = new JSONObject(str);
                    this.recUserName = jo.optString("recUserName");
                    this.recCellPhone = jo.optString("recCellPhone");
                    this.storeId = jo.optString("storeId");
                    this.storeName = jo.optString("storeName");
                    this.storeAddress = jo.optString("storeAddress");
                    this.storePhone = jo.optString("storePhone");
                } catch (JSONException e) {
                    AddrLog.LOGE(Detail.class.getSimpleName(),
                            Log.getStackTraceString(e));
                }
            }
        }

        public Detail(){
        }

        public String toJSONString(){
            JSONObject jo = toJSONObject();
            // Gives an empty string instead of null when toJSONObject failed.
            return jo==null?"":jo.toString();
        }

        public JSONObject toJSONObject(){
            JSONObject jo = null;
            try {
                jo = new JSONObject();
                jo.put("recUserName",recUserName);
                jo.put("recCellPhone",recCellPhone);
                jo.put("storeId",storeId);
                jo.put("storeName",storeName);
                jo.put("storeAddress",storeAddress);
                jo.put("storePhone",storePhone);
            } catch (JSONException e) {
                AddrLog.LOGE(Detail.class.getSimpleName(),
                        Log.getStackTraceString(e));
                // Null marks failure for toJSONString here and for Store, which both test for it.
                jo = null;
            }
            return jo;
        }
    }

    public Site(String str){
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jo = new JSONObject(str);
                this.title = jo.optString("title");
                this.url = jo.optString("url");
                // The JSON key is "type" while the field is serviceType; it is the only Site field
                // whose key differs from its name.
                this.serviceType = jo.optString("type");
                this.disable = jo.optBoolean("disable");
                this.tipsUrl = jo.optString("tipsUrl");
            } catch (JSONException e) {
                AddrLog.LOGE(Site.class.getSimpleName(),
                        Log.getStackTraceString(e));
            }
        }
    }

}
