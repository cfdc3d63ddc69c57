/*
 * Address entry carrying a chosen store's pickup details; toJSONString serializes the Detail
 * fields plus a "selectType" key.
 */
package com.tmall.wireless.address.v2.base.pojo;

import android.text.TextUtils;
import android.util.Log;

import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.util.AddrLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店信息
 */
public class Store extends AddressInfo {

    public Site.Detail siteDetail;
    public String selectServiceType;

    /**
     * Returns an empty string unless siteDetail serializes and selectServiceType is non-empty; a
     * detail with an empty type still yields "".
     */
    public String toJSONString() {
        String ret = "";
        if(siteDetail!=null) {
            JSONObject jo = siteDetail.toJSONObject();
            if(jo!=null && !TextUtils.isEmpty(selectServiceType)){
                try {
                    jo.put("selectType",selectServiceType);
                } catch (JSONException e) {
                    AddrLog.LOGE(Store.class.getSimpleName(),
                            Log.getStackTraceString(e));
                }
                ret = jo.toString();
            }
        }
        return ret;
    }
}
