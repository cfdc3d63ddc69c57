/*
 * An eagerly created singleton that reads string values from the remote config center under one
 * fixed namespace. It can also expand a JSON value into the serialized content objects of its
 * catalogList array.
 */
package com.taobao.selvodor.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;

public class SelvodorTMConfigHelper {
    private static String SELVODOR_TM_CONFIG = "selvodor_webconfig";
    private static SelvodorTMConfigHelper INSTANCE = new SelvodorTMConfigHelper();

    public static SelvodorTMConfigHelper getInstance(){
        return INSTANCE;
    }

    private SelvodorTMConfigHelper(){

    }

    public String getTMStrConfig(String key){
        String value = JKOrangeConfigCenterUtil.getInstance().getConfig(SELVODOR_TM_CONFIG, key);
        return value;
    }

    public ArrayList<String> getAllConfigDataByName(String configKey) {
        ArrayList<String> result = null;
        // Expects {"catalogList":[{"content":{...}}, ...]}. A missing or unparseable value throws
        // into the catch, which logs and returns null.
        String oraginStr = getTMStrConfig(configKey);
        try{
            JSONObject object = JSONObject.parseObject(oraginStr);
            JSONArray array = object.getJSONArray("catalogList");
            if(array != null && array.size() > 0) {
                // The list exists before the loop, so if an element lacks content, the entries
                // already added are still returned.
                result = new ArrayList<String>();
                int size = array.size();
                JSONObject tempObj = null;
                for(int i = 0; i < size; i++){
                    tempObj = array.getJSONObject(i);
                    tempObj = tempObj.getJSONObject("content");
                    result.add(tempObj.toJSONString());
                }
            }
        }catch (Exception e){
            TaoLog.Loge("SelvodorTMConfigHelper", e.getMessage());
        }
        return result;
    }
}
