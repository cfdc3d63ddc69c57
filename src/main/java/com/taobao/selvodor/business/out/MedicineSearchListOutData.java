/*
 * Serializable MTOP page of medicine search results exposed through the list contract.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvp.contract.BaseListContract;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

//搜索列表页数据
public class MedicineSearchListOutData implements BaseListContract.IListApiOutData<MedicineSearchListItem>, Serializable, IMTOPDataObject {
    private static final long serialVersionUID = 8552183023823360013L;
    //总记录数
    public int totalCount;
    //每页数量
    public int pageSize;
    //列表数据
    public List<MedicineSearchListItem> itemList;

    @Override
    public int getTotalCount() {
        // Returns the server-reported total, not the size of itemList, so the two can differ.
        return totalCount;
    }

    @Override
    public List<MedicineSearchListItem> getListData() {
        // Returns null when no itemList was set.
        return itemList;
    }
}
