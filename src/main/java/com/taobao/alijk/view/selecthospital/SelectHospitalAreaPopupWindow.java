/*
 * A full-screen two-level area picker. The left list shows the cities in mCityInfoList, and the
 * right list shows the areas of the city at groupPosition. Tapping a city moves the background
 * highlight and refreshes the right adapter. Tapping an area resolves its name and code, reports
 * them with both indices through OnSelectAreaListener, and dismisses. mOneAreaID and mTwoAreaID
 * hold the pair chosen earlier and decide which area row is highlighted.
 */
package com.taobao.alijk.view.selecthospital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

import java.util.List;

/**
 * 选择区域视图
 */
public class SelectHospitalAreaPopupWindow extends PopupWindow {
	
	private ListView mAreaOneLeverList;
	private ListView mAreaTwoLeverList;
	private Context activity;
	private View selectArea_layout;
	
	private AreaOneLeverListAdapter oneAdapter;
	private AreaTwoLeverListAdapter twoAdapter;
	
	/**
	 * Index of the city whose areas the right list currently shows; both adapters and both click
	 * handlers read it, and it is seeded from mOneAreaID when the view is built.
	 */
	private int groupPosition = 0;
	/**
	 * City and area indices of the previous selection, set once by the constructor and compared in
	 * the right adapter's getView.
	 */
	private int mOneAreaID;
	private int mTwoAreaID;
	private List<SelectHospitalCityInfo> mCityInfoList;
	
	/**
	 * Receives the display name, the area code, the city index and the area index; the two indices
	 * are in the form the constructor accepts back as oneAreaID and twoAreaID.
	 */
	public interface OnSelectAreaListener {
		public void onSelectArea(String areaName, String areaCode,int oneAreaID, int twoAreaID);
	}
	
	public void setOnSelectAreaListener(OnSelectAreaListener mOnSelectAreaListener) {
		this.mAreaListener = mOnSelectAreaListener;
	}
	
	private SelectHospitalAreaPopupWindow.OnSelectAreaListener mAreaListener;
	
	private String areaCode;
	private String areaName;
	
	/**
	 * Fields must be assigned before the private setContentView(Context) runs, because it copies
	 * mOneAreaID into groupPosition and builds adapters over mCityInfoList. The inherited
	 * setContentView(View) can only follow, since selectArea_layout is null until the first call
	 * inflates it.
	 */
	public SelectHospitalAreaPopupWindow(Context context, List<SelectHospitalCityInfo> mCityInfoList, int oneAreaID, int twoAreaID) {
		
		super(context);
		this.activity = context;
		this.mCityInfoList = mCityInfoList;
		this.mOneAreaID = oneAreaID;
		this.mTwoAreaID = twoAreaID;
		
		setContentView(activity);
		setContentView(selectArea_layout);
		
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.jk_FadeInAnimation);
		// ARGB 0x50000000 is a semi-transparent black that dims the screen behind the popup.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
	}
	
	private void setContentView(Context context) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectArea_layout = inflater.inflate(R.layout.popwindow_select_area, null);
		mAreaOneLeverList = (ListView) selectArea_layout.findViewById(R.id.area_oneLever_lv);
		mAreaTwoLeverList = (ListView) selectArea_layout.findViewById(R.id.area_twoLever_lv);
		
		// Both close views dismiss without calling the listener, so closing this way reports no
		// selection.
		selectArea_layout.findViewById(R.id.popDismiss_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectHospitalAreaPopupWindow.this.dismiss();
			}
		});
		
		selectArea_layout.findViewById(R.id.selectArea_diss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectHospitalAreaPopupWindow.this.dismiss();
			}
		});
		
		oneAdapter = new AreaOneLeverListAdapter(context);
		mAreaOneLeverList.setAdapter(oneAdapter);
		
		twoAdapter = new AreaTwoLeverListAdapter(context);
		mAreaTwoLeverList.setAdapter(twoAdapter);
		
		groupPosition = mOneAreaID;
		mAreaOneLeverList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mAreaOneLeverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Only the old city row that is on screen can be repainted directly. getChildAt is
				// indexed from the first visible row: with firstVisiblePosition 3 and
				// groupPosition 5, child 2 is reset to white. An off-screen row is recoloured by
				// getView when it scrolls back.
				int firstVisiblePosition = mAreaOneLeverList.getFirstVisiblePosition();
				int lastVisiblePosition = mAreaOneLeverList.getLastVisiblePosition();
				if (groupPosition >= firstVisiblePosition && groupPosition <= lastVisiblePosition) {
					View view_old = mAreaOneLeverList.getChildAt(groupPosition - firstVisiblePosition);
					View bg_view = view_old.findViewById(R.id.content_layout);
					bg_view.setBackgroundColor(activity.getResources().getColor(R.color.white));
				}
				
				groupPosition = position;
				View bg_view = view.findViewById(R.id.content_layout);
				bg_view.setBackgroundColor(activity.getResources().getColor(R.color.plus_area_bg_normal));
				
				// The right adapter's getCount and getView read groupPosition, so this refresh
				// switches the area list to the newly tapped city.
				twoAdapter.notifyDataSetChanged();
			}
		});
		
		mAreaTwoLeverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// An area whose description is "全部" is reported under the city's description
				// instead, while its own area code is still used.
				areaName = mCityInfoList.get(groupPosition).getAreaInfoList().get(position).getAreaDesc();
				if (areaName.equals("全部")) {
					areaName = mCityInfoList.get(groupPosition).getCityDesc();
				}
				
				areaCode = mCityInfoList.get(groupPosition).getAreaInfoList().get(position).getAreaCode();
				
				if (mAreaListener != null) {
					mAreaListener.onSelectArea(areaName, areaCode,groupPosition, position);
				}
				SelectHospitalAreaPopupWindow.this.dismiss();
			}
		});
	}
	
	/**
	 * Left-hand list of city descriptions, one row per entry in mCityInfoList.
	 */
	private class AreaOneLeverListAdapter extends BaseAdapter {
		
		Context context;
		
		public AreaOneLeverListAdapter(Context context) {
			this.context = context;
		}
		
		class ViewHolder {
			TextView name;
			View bg_view;
		}
		
		@Override
		public int getCount() {
			return mCityInfoList == null ? 0 : mCityInfoList.size();
		}
		
		@Override
		public Object getItem(int position) {
			
			return position;
		}
		
		@Override
		public long getItemId(int id) {
			return id;
		}
		
		@Override
		public View getView(int position, View contView, ViewGroup group) {
			ViewHolder viewHolder = null;
			if (contView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				contView = inflater.inflate(R.layout.adapter_textview_item, null, true);
				viewHolder.name = (TextView) contView.findViewById(R.id.content_tv);
				viewHolder.bg_view = contView.findViewById(R.id.content_layout);
				contView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) contView.getTag();
			}
			
			// Row colors follow the city currently shown on the right (groupPosition).
			if (position == groupPosition) {
				viewHolder.name.setTextColor(activity.getResources().getColor(R.color.jk_green));
				viewHolder.bg_view.setBackgroundColor(context.getResources().getColor(R.color.plus_area_bg_normal));
			} else {
				viewHolder.name.setTextColor(activity.getResources().getColor(R.color.gray));
				viewHolder.bg_view.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			
			viewHolder.name.setText(mCityInfoList.get(position).getCityDesc());
			
			return contView;
		}
	}
	
	private class AreaTwoLeverListAdapter extends BaseAdapter {
		Context mContext;
		
		public AreaTwoLeverListAdapter(Context mContext) {
			super();
			this.mContext = mContext;
		}
		
		class ViewHolder {
			TextView twoTextName;
			View bg_view;
		}
		
		@Override
		public int getCount() {
			// A null city list shows no areas; otherwise the count is the number of areas under
			// the city at groupPosition.
			return mCityInfoList == null ? 0 : mCityInfoList.get(groupPosition).getAreaInfoList().size();
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View contView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (contView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				contView = inflater.inflate(R.layout.adapter_textview_item, null, true);
				viewHolder.bg_view = contView.findViewById(R.id.content_layout);
				viewHolder.twoTextName = (TextView) contView.findViewById(R.id.content_tv);
				contView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) contView.getTag();
			}
			// An area row is highlighted only while the city originally chosen is the one shown.
			// For example, if the window opened with (2, 4), row 4 turns green only while
			// groupPosition is 2.
			if (position == mTwoAreaID && mOneAreaID == groupPosition) {
				viewHolder.twoTextName.setTextColor(activity.getResources().getColor(R.color.jk_green));
				viewHolder.bg_view.setBackgroundColor(activity.getResources().getColor(R.color.plus_area_bg_press));
			} else {
				viewHolder.twoTextName.setTextColor(activity.getResources().getColor(R.color.gray));
				viewHolder.bg_view.setBackgroundColor(activity.getResources().getColor(R.color.plus_area_bg_normal));
			}
			viewHolder.twoTextName.setText(mCityInfoList.get(groupPosition).getAreaInfoList().get(position).getAreaDesc());
			return contView;
		}
	}
}
