/*
 * Cart query input passed to ShopCartBusiness.getShopCartInfo. Its paging is fixed: the setters
 * discard their argument, and the getters always report page 1 with size 200.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class ShopCartInData extends BaseListApiInData {
    public CartQueryData query;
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
