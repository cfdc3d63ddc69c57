/*
 * Red-packet query response that exposes resultList to the generic list contract. getTotalCount
 * reports 0 whatever the list holds, and getListData returns the raw, possibly null list.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.itembean.CouponItemBean;
import com.taobao.selvodor.mvp.contract.BaseListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryRedPacketOutData implements BaseListContract.IListApiOutData,IMTOPDataObject{

    public List<CouponItemBean> resultList;
    @Override
    public int getTotalCount() {
        return 0;
    }

    @Override
    public List getListData() {
        return resultList;
    }
}
