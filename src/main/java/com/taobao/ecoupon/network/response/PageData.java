/*
 * Holds one parsed page of list results with its raw JSON, parse time and total count; totalnum
 * stays -1 until a parser sets it.
 */
package com.taobao.ecoupon.network.response;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class PageData implements Serializable {
    private static final long serialVersionUID = -34070935591992221L;
    public JSONObject rawJson;
    public long time;
    public int totalnum = -1;
    public String errorCode = "";
    public String errStr = "";
    public List<?> data = null;//列表数据
    public String jsonData = ""; // 保存原始的data jsonarray
}
