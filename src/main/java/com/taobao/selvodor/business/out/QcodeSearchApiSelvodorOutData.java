/*
 * Search result holding a total count kept as a string and a list of drug entries whose getter
 * never returns null.
 */
package com.taobao.selvodor.business.out;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QcodeSearchApiSelvodorOutData  implements  IMTOPDataObject{

	private String totalCount;
	private List<QcodeDrugOutData> itemList = new ArrayList();


	public String getTotalCount() {
		return totalCount;
	}

	/**
	 * Parses totalCount as an int and returns 0 when it is null, non-numeric or outside int range.
	 * For example, "12" gives 12 and "12a" gives 0.
	 */
	public int getTotalCountInt()
	{
		int totalCountInt = 0;
		try
		{
			totalCountInt = Integer.parseInt(totalCount);
		}
		catch (Exception e)
		{
			// 无法解析时返回0
		}
		return totalCountInt;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public List<QcodeDrugOutData> getItemList() {
		if(itemList == null){
			itemList = new ArrayList();
		}
		return itemList;
	}

	public void setItemList(List<QcodeDrugOutData> itemList) {
		this.itemList = itemList;
	}

}
