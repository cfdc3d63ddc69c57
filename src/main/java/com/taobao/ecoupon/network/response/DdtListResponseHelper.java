/*
 * Turns a paged MTOP response into a Result whose model is always a PageData. The list array from
 * the data object is parsed into outDoClass items, and the total count is read from it; the list
 * and total key names can be changed before parsing. Success follows the API flag. The exception
 * is a parse failure on data that has both keys, which turns the result into a server-exception
 * error.
 */
package com.taobao.ecoupon.network.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

public class DdtListResponseHelper extends DdtResponseHelper {
    private String totalKey = "total";
    private String listKey = "list";

    public DdtListResponseHelper(Class<?> outClass) {
        super(outClass);
    }

    public Result<Object> doParser(MtopResponse response) {
        Result<Object> result = new Result();
        PageData data = new PageData();
        result.setSuccess(false);
        if (response == null) {
            result.setModel(data);
            result.setErrCode("ERR_SERVER_EXCEPTION");
            result.setErrInfo("网络连接失败，请稍候再试");
            return result;
        }
        result.setErrCode(response.getRetCode());
        result.setErrInfo(response.getRetMsg());
        if (response.isApiSuccess()) {
            result.setSuccess(true);
            boolean isListNull = false;
            try {
                String dataStr = "";
                if (response.getDataJsonObject() != null) {
                    dataStr = response.getDataJsonObject().toString();
                }
                data.time = System.currentTimeMillis();
                JSONObject jObj = JSONObject.parseObject(dataStr);
                data.rawJson = jObj;
                // isListNull is set before the list is read, so the catch can tell apart two
                // cases. Data missing either key stays successful with totalnum 0. Malformed data
                // becomes an error.
                if (!jObj.containsKey(this.listKey) || !jObj.containsKey(this.totalKey)) {
                    isListNull = true;
                }
                String array = jObj.getJSONArray(this.listKey).toJSONString();
                List<?> t = JSON.parseArray(array, this.outDoClass);
                data.jsonData = array;
                data.data = t;
                Integer totalnum = jObj.getInteger(this.totalKey);
                int listSize = data.data == null ? 0 : data.data.size();
                // The total is never below the parsed item count. With a total of 3 and 5 items,
                // totalnum becomes 5. A missing total also falls back to the item count.
                if (totalnum == null || totalnum.intValue() < listSize) {
                    data.totalnum = listSize;
                } else {
                    data.totalnum = totalnum.intValue();
                }
            } catch (Exception e) {
                if (isListNull) {
                    data.totalnum = 0;
                } else {
                    result.setSuccess(false);
                    result.setErrCode("ERR_SERVER_EXCEPTION");
                    result.setErrInfo("系统错误，请稍候再试。");
                }
            }
        }
        result.setModel(data);
        return result;
    }

    public void setDataListKey(String listKey) {
        this.listKey = listKey;
    }

    public void setTotalNumKey(String totalKey) {
        this.totalKey = totalKey;
    }
}
