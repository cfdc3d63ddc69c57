/*
 * Fills a horizontal LinearLayout with one inflated cell per MedicineSearchListItem, rather than
 * acting as a ListView adapter. setData stores the list and rebuilds the container. Existing cells
 * first have their timer counters destroyed and are removed, then each item gets a
 * LimitedOrientationItemViewHolder bound with the whole list and its index. Each cell's click
 * either opens the shop's full limited-time list or the item's detail page, depending on the
 * item's isActAll flag. getItem and getCount read the stored list.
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
import com.taobao.alijk.view.LimitedOrientationItemViewHolder;

import java.util.List;

public class StoreLinearLimitedListAdapter{

    private List<MedicineSearchListItem> mDatas;
    private Context mContext;
    private LinearLayout mHorizontalLinearView;
    

    public StoreLinearLimitedListAdapter(Context context,LinearLayout horizontalLimitedLinearView){
    	mHorizontalLinearView = horizontalLimitedLinearView;
    	mContext = context;
    }

    
    public void setData(List<MedicineSearchListItem> list){
        mDatas = list;
        linearBindLimitedData(mDatas);
    }
    /**
     * 移除所有水平限时购的View
     */
    public void removeAllLinearLimitedLinearViews(){
    	// Timer counters are torn down for every current child before removeAllViews drops the
    	// cells.
    	if(mHorizontalLinearView !=null && mHorizontalLinearView.getChildCount()>0){
			for (int i = 0; i < mHorizontalLinearView.getChildCount(); i++) {
				View itemView = mHorizontalLinearView.getChildAt(i);
				LimitedOrientationItemViewHolder holder = LimitedOrientationItemViewHolder.onCreateViewHolder(mContext,itemView);
				holder.destroyTimerCounter();
			}
    		mHorizontalLinearView.removeAllViews();
    	}
    }
    /*****
     * 水平限时购数据填充
     * @param list
     * ****/
    private void linearBindLimitedData(List<MedicineSearchListItem> list){
    	removeAllLinearLimitedLinearViews();
		final LayoutInflater mInflater = LayoutInflater.from(GlobalConfig.getApplication());
        if(list !=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				View itemView = mInflater.inflate(R.layout.selvodor_b2b_store_limit_orientation_item, null);
				final LimitedOrientationItemViewHolder holder = LimitedOrientationItemViewHolder.onCreateViewHolder(mContext,itemView);
				if(holder !=null && list !=null && list.size() >0){
					holder.onBindViewHolder(list, i);
					// itemData is captured as final so the click listener refers to this cell's
					// item rather than to the changing loop index.
					final MedicineSearchListItem itemData = list.get(i);
					// An item flagged isActAll acts as the "see all" entry: tapping it opens the
					// shop's full limited-time list using shopId. Other items open their own
					// detail page using itemId.
					if(itemData.isActAll){
						itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								UTHelper.ctrlClicked("Page_SelvodorB2b_Shop", "Shop_Xstj_All_Button", "shopId=" + itemData.shopId);
	        					Util.openSelvodor(mContext, "alihealthb2b://page.alihealthb2b/limitTimeBuyList?shopId=" + itemData.shopId ,false);
							}
						});
					}else{
						itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Items whose itemId is null or empty ignore the tap, so nothing
								// opens and no click is reported.
								if(!TextUtils.isEmpty(itemData.itemId)){
        							UTHelper.ctrlClicked("Page_SelvodorB2b_Shop", "Shop_Xstj_ItemDetail_Button", "itemId=" + itemData.itemId);
        							Util.openSelvodor(mContext, "alihealthb2b://page.alihealthb2b/medicineDetail?itemId=" + itemData.itemId ,false);
        						}
							}
						});
						
					}
					
					// Cells size both width and height to their content, so they line up side by
					// side in the horizontal container.
					mHorizontalLinearView.addView(itemView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
