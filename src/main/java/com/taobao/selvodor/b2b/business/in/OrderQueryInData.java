/*
 * Order query request that pins paging to a single page of 200 rows: both setters ignore their
 * input, so getPageNum() still returns 1 after setPageNum(3).
 */
package com.taobao.selvodor.b2b.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class OrderQueryInData extends BaseListApiInData {
    public QueryData query;

    @Override
    public void setPageNum(int pageNum) {
        //no use
    }

    @Override
    public void setPageSize(int pageSize) {
        //no use
    }

    @Override
    public int getPageNum() {
        return 1;
    }

    @Override
    public int getPageSize() {
        return 200;
    }
}
