/*
 * Fills a vertical LinearLayout with one inflated row per MedicineSearchListItem, rather than
 * acting as a ListView adapter. setData stores the list and rebuilds the container. Existing rows
 * first have their timer counters destroyed and are removed, then each item gets a
 * StoreLimitedItemViewHolder bound with the whole list and its index. Each row gets two click
 * handlers: the purchase button opens a PurchaseDialog for the item, and the row itself opens the
 * item detail page. getItem and getCount read the stored list.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.MedicineSearchListItem;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.alijk.view.PurchaseDialog;
import com.taobao.alijk.view.StoreLimitedItemViewHolder;

import java.util.List;

/****
 * 限时购竖列表
 */
public class StoreHomeLimitedListAdapter {
    private List<MedicineSearchListItem> mDatas;
    private Context mContext;
    private LinearLayout mLimitedList;

    public StoreHomeLimitedListAdapter(Context context,LinearLayout limitedListView){
    	mLimitedList = limitedListView;
    	mContext = context;
    }

    public void setData(List<MedicineSearchListItem> list){
        mDatas = list;
        verticalBindLimitedData(mDatas);
    }
    /**
     * 移除所有的限时购竖列表的View
     */
    public void removeAllVerticalLimitedLinearViews(){
    	// Timer counters are torn down for every current child before removeAllViews drops the
    	// rows.
    	if(mLimitedList !=null && mLimitedList.getChildCount()>0){
			for (int i = 0; i < mLimitedList.getChildCount(); i++) {
				View itemView = mLimitedList.getChildAt(i);
				StoreLimitedItemViewHolder holder = StoreLimitedItemViewHolder.onCreateViewHolder(mContext,itemView);
				holder.destroyTimerCounter();
			}
    		mLimitedList.removeAllViews();
    	}
    }
    /*****
     * 竖列表数据填充
     * @param list
     * ****/
    private void verticalBindLimitedData(List<MedicineSearchListItem> list){
    	removeAllVerticalLimitedLinearViews();
		final LayoutInflater mInflater = LayoutInflater.from(GlobalConfig.getApplication());
        if(list !=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				View itemView = mInflater.inflate(R.layout.limit_buy_item_layout, null);
				final StoreLimitedItemViewHolder holder = StoreLimitedItemViewHolder.onCreateViewHolder(mContext,itemView);
				if(holder !=null && list !=null && list.size() >0){
					holder.onBindViewHolder(list, i);
					// itemData is captured as final so both click listeners refer to this row's
					// item rather than to the changing loop index.
					final MedicineSearchListItem itemData = list.get(i);
					holder.setPurchaseBtnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							PurchaseDialog dialog = new PurchaseDialog(mContext);
							dialog.setMedicineItemId(itemData.itemId);
							// Type 0 is passed to the dialog alongside the item id before it is
							// shown, and the click is reported with that id.
							dialog.setType(0);
							dialog.show();
							UTHelper.ctrlClicked(null, "Shop_Xstj_Msq_Button", "itemId=" + itemData.itemId);
						}
					});
					
					itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Rows whose itemId is null or empty ignore the tap, so no detail
								// page opens and no click is reported.
								if(!TextUtils.isEmpty(itemData.itemId)){
									UTHelper.ctrlClicked(null, "Shop_Xstj_ItemDetail_Button", "itemId=" + itemData.itemId);
									Util.openSelvodor(mContext, "alihealthb2b://page.alihealthb2b/medicineDetail?itemId=" + itemData.itemId ,false);
								}
							}
					});
					// Rows fill the container's width and size their height to their content.
					mLimitedList.addView(itemView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				
			}
        }
    }

    public MedicineSearchListItem getItem(int position){
    	// Bounds-checked: a negative position, a position past the end, or no data yet all return
    	// null.
    	if(mDatas != null && position >= 0 && position < mDatas.size()){
    		return mDatas.get(position);
    	}
        return null;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
