/*
 * Maps the generic paging calls of BaseListApiInData onto the pageNo and pageSize fields that this
 * request sends. The status filter travels alongside them and is set directly on the public field.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

/**
 * 红包列表查询：status 1 可用、2 已失效，分页为pageNo/pageSize
 */
public class QueryPacketInData extends BaseListApiInData {
    public int status;
    public int pageNo;
    public int pageSize;

    @Override
    public void setPageNum(int num) {
        pageNo = num;
    }

    @Override
    public void setPageSize(int size) {
        pageSize = size;
    }

    @Override
    public int getPageNum() {
        return pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }
}
