/*
 * Builds a drug-search URL and opens it through Util.getIntent. The base comes from
 * FilterConditionStorage, falling back to JKOrangeUrlUtil under the key "drug_search_url". The
 * UTF-8-encoded keyword, latitude and longitude are then appended as query parameters.
 */
package com.taobao.alijk.uihelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.storage.FilterConditionStorage;
import com.taobao.selvodor.utils.JKOrangeUrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JKSeekPillsHelper {
    private Context mContext;
    private String mFrom;
    private static final String DRUG_SEARCH_URL = "drug_search_url";
    public static String URL = null;

    public JKSeekPillsHelper(Context context) {
        mContext = context;
    }

    public void toSeekPills(String keyWord,Double lat,Double lon,String from) {
        mFrom = from;
        String searchUrl = FilterConditionStorage.getInstance().getDrugSearchUrl();
        if(TextUtils.isEmpty(searchUrl)) 
        	searchUrl = JKOrangeUrlUtil.getInstance().getUrl(DRUG_SEARCH_URL);
        String key = "";
        try {
        	// URLEncoder turns spaces into '+'. For example, "a b" with lat 30.1 and lon 120.2
        	// gives base?keyWord=a+b&lat=30.1&lon=120.2.
        	key = URLEncoder.encode(keyWord, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        StringBuilder sb = new StringBuilder(searchUrl);
        sb.append("?keyWord=");
        sb.append(key);
        sb.append("&lat=");
        // A null Double is appended as the text "null".
        sb.append(lat);
        sb.append("&lon=");
        sb.append(lon);
        
        Intent intent = Util.getIntent(mContext,
        		sb.toString(),false);
        mContext.startActivity(intent);
    }

    /**
     * Returns {"ref": from} as a JSON string, or "" when no source was given.
     */
    private String getPageParams() {
        String pageParmas = "";
        if (!TextUtils.isEmpty(mFrom)) {
            JSONObject json = JSONObject.parseObject("{}");
            json.put("ref", mFrom);
            pageParmas = json.toJSONString();
        }
        return pageParmas;
    }

}
