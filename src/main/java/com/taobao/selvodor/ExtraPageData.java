/*
 * Page data that also keeps the result JSON of a response, so callers can turn the value under one
 * key into an object or a list of a given class.
 */
package com.taobao.selvodor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.ecoupon.network.response.PageData;

import java.util.List;

public class ExtraPageData extends PageData {
    private JSONObject mResultJson;

    public void setResultJson(JSONObject resultJson){
        mResultJson=resultJson;
    }


    /**
     * Turns the key's value back into text with toString and parses it into outClass. Returns null
     * when no JSON was set or the key is absent.
     */
    public <T> T getExtra(String key,Class<T> outClass){
        return mResultJson!=null&&mResultJson.get(key)!=null?JSON.parseObject(mResultJson.get(key).toString(),outClass):null;
    }

    public <T> List<T> getExtraList(String key,Class<T> outClass){
        return mResultJson!=null&&mResultJson.get(key)!=null?JSON.parseArray(mResultJson.get(key).toString(),outClass):null;
    }
}
