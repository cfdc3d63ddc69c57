/*
 * Medicine search input with filters for keyword, shop, channel, category, brand, area, spu and
 * specification. The paging methods of BaseListApiInData read and write the public curPage and
 * pageSize fields, so both paths change the same values.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class MedicineSearchInData extends BaseListApiInData {
    public String keyword;
    /**
     * Backs getPageNum and setPageNum, and stays 0 until it is set.
     */
    public int curPage;
    public int orderBy;
    public int pageSize;
    public String shopId;
    public String channel;
    public boolean search;
    public String category;
    public String brand;
    public String areaCode;
    public String spuId;
    public int isAct;
    public String specification;

    @Override
    public void setPageNum(int num) {
        curPage = num;
    }

    @Override
    public void setPageSize(int size) {
        pageSize = size;
    }

    @Override
    public int getPageNum() {
        return curPage;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }
}
