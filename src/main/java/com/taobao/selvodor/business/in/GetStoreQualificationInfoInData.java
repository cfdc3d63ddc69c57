/*
 * List request for one shop with fixed paging. Both paging setters ignore their argument, and the
 * getters always report page 1 with size 200. Whatever page values callers set, the request keeps
 * these numbers.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class GetStoreQualificationInfoInData extends BaseListApiInData {
    public String shopId;

    @Override
    public void setPageNum(int num) {
    }

    @Override
    public void setPageSize(int size) {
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
