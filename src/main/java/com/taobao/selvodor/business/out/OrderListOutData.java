/*
 * Holds one page of orders with paging counts. resultList may be null, while dataList starts as an
 * empty ArrayList so callers can add item beans without a null check.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.provider.IItemBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderListOutData implements IMTOPDataObject {

    /** 当前页 */
    public int currPage;
    /** 总页面数 */
    public int totalPage;
    /** 总数量 */
    public int totalRecord;
    /** 订单列表 */
    public List<OrderInfoOutData> resultList;
    /** 订单中的商品信息 */
    public List<IItemBean> dataList = new ArrayList<>();
}
