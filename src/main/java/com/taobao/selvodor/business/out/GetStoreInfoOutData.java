/*
 * MTOP data object grouping a shop's info, its category list and its activity item list.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.b2b.business.out.ShopInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetStoreInfoOutData implements IMTOPDataObject{
    public ShopInfo shopInfo;
    public List<StoreCategoryInfo> categoryList;
    public List<MedicineSearchListItem> activityItems;
}
