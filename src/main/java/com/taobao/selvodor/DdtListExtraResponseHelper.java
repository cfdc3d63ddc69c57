/*
 * Parses list responses the same way as the base helper, then rebuilds the page data as an
 * ExtraPageData so callers can read fields that sit outside the standard list. The copied PageData
 * fields keep their values. On success, fastjson parses the whole data object of the response
 * again and stores it for ExtraPageData's getExtra and getExtraList.
 */
package com.taobao.selvodor;

import com.alibaba.fastjson.JSONObject;
import com.taobao.ecoupon.network.response.DdtListResponseHelper;
import com.taobao.ecoupon.network.response.PageData;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

/**
 * 结果中存在extra字段，扩展PageData，解析extra字段，方便非标准结果的接口使用
 *
 */
public class DdtListExtraResponseHelper<T> extends DdtListResponseHelper {

    public DdtListExtraResponseHelper(Class<?> clazz) {
        super(clazz);
    }

    @Override
    public Result<Object> doParser(MtopResponse response) {
        Result<Object> result= super.doParser(response);
        PageData pageData= (PageData) result.getModel();
        ExtraPageData extraPageData=new ExtraPageData();
        extraPageData.jsonData=pageData.jsonData;
        extraPageData.data=pageData.data;
        extraPageData.errorCode=pageData.errorCode;
        extraPageData.errStr=pageData.errStr;
        extraPageData.rawJson=pageData.rawJson;
        extraPageData.time=pageData.time;
        extraPageData.totalnum=pageData.totalnum;
        if(result.isSuccess()){
            String dataJson="";
            if(response.getDataJsonObject()!=null){
                 dataJson=response.getDataJsonObject().toString();
            }
            JSONObject extraJson= JSONObject.parseObject(dataJson);
            extraPageData.setResultJson(extraJson);
        }

        // The model is replaced even on failure, so callers can cast it to ExtraPageData; in that
        // case its extra JSON stays null.
        result.setModel(extraPageData);
        return result;
    }
}
