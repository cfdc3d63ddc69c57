package com.tmall.wireless.address.network.division;

import com.tmall.wireless.address.db.Division;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取子行政区划信息 返回参数
 */
public class ComTaobaoMtopDeliverGetDivisionChildResponseData implements IMTOPDataObject {

    /**
     * 父行政区划下的子区域
     */
    public List<Division> childDivision;
}
