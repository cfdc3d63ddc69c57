/*
 * Shows a full-screen, dimmed, focusable popup for picking either one entry from a single list or
 * a pair of entries from a two-level list, and reports the choice through two listener interfaces.
 * The first constructor builds the single-list layout, whose rows mark selectedName in green and
 * call OneSelectClickListener.onOneClick before closing. The second constructor builds a
 * first-level and a second-level list. In that mode, tapping a first-level row moves the highlight
 * held in groupPosition and calls onTwoClick, and the second list can be refilled through
 * setTwoList. Tapping a second-level row calls onTwoSelect and closes the popup. Each constructor
 * stores its lists and inflates the layout before initPopupWindow runs, because initPopupWindow
 * needs mSelectView to exist.
 */
package com.taobao.selvodor.view.selecthospital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

import java.util.List;

public class SelectPopupWindow extends PopupWindow {

	/**
	 * Listener for the single-list mode; it may stay null, and then a tap only dismisses the
	 * popup.
	 */
	private OneSelectClickListener oneSelectClickListener;
	private TwoSelectClickListener twoSelectClickListener;
	/**
	 * Root view inflated by initOneView or initTwoView; initPopupWindow installs it as the popup
	 * content and attaches the outside-touch handler to it.
	 */
	private View mSelectView;
	private Context mContext;
	/**
	 * Entry of the single list that is drawn in green; it is compared with equals, so null marks
	 * no row.
	 */
	private String selectedName;
	/**
	 * The adapters read these fields on every bind, so changes to the lists show after a notify;
	 * mTwoList stays null in single-list mode.
	 */
	private List<String> mOneList,mTwoList;
	private ListView mAreaOneLeverList,mAreaTwoLeverList;
	/**
	 * groupPosition is the first-level row currently highlighted in two-level mode; mOnePosition
	 * and mTwoPosition keep the indices passed at construction and are never reassigned
	 * afterwards.
	 */
	private int groupPosition = 0,
			mOnePosition,mTwoPosition = 0;
	private LayoutInflater mLayoutInflater;
	/**
	 * Both adapters are created only by initTwoView, so they are null in single-list mode.
	 */
	private AreaOneLeverListAdapter oneAdapter;
	private AreaTwoLeverListAdapter twoAdapter;
	
	public SelectPopupWindow(Context context,List<String> oneList,String selectedName){
		super(context);
		mContext = context;
		mOneList = oneList;
		this.selectedName = selectedName;
		setContentView(mContext,1);
		initPopupWindow();
	}
	
	/**
	 * Two-level mode: onePosition becomes the starting groupPosition and, together with
	 * twoPosition, marks the preselected second-level row.
	 */
	public SelectPopupWindow(Context context,List<String> oneList ,List<String> twoList,int onePosition,int twoPosition){
		super(context);
		mContext = context;
		mOneList = oneList;
		mTwoList = twoList;
		mOnePosition = onePosition;
		mTwoPosition =  twoPosition;
		setContentView(mContext,2);
		initPopupWindow();
	}	
	
	/**
	 * Can be set after construction, because the click handlers read the field at tap time.
	 */
	public void setOneSelectClickListener(OneSelectClickListener oneSelectClickListener) {
        this.oneSelectClickListener = oneSelectClickListener;
    }
	
	public void setTwoSelectClickListener(TwoSelectClickListener twoSelectClickListener) {
        this.twoSelectClickListener = twoSelectClickListener;
    }

	/**
	 * @param stringList 
	 * 设置二级地址列表
	 */
	public void setTwoList(List<String> stringList){
		// A null argument is ignored. Otherwise the entries are copied into the existing mTwoList
		// instead of replacing the reference, so twoAdapter, which reads that field, shows them
		// after the notify.
		if (stringList != null) {
			if (mTwoList != null) {
				mTwoList.clear();
				mTwoList.addAll(stringList);
			}
			// twoAdapter is created only by initTwoView, so this call relies on the popup having
			// been built with the two-level constructor.
			twoAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 初始化弹出窗的基本设置
	 */
	private void initPopupWindow(){
		// This is PopupWindow's own overload, and mSelectView must already be inflated here; that
		// is why both constructors call the private two-argument setContentView first.
		setContentView(mSelectView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.jk_FadeInAnimation);
		// The ARGB colour has alpha 0x50 over black, so it dims the screen behind the full-size
		// popup.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		
		mSelectView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release on the root above the top edge of the hosiptal_lever_lv view closes
				// the popup. For example, with that top at 400 px, a release at y = 250 dismisses
				// and one at y = 600 does not. The handler returns true, so the root consumes
				// every touch it receives.
				int height = mSelectView.findViewById(R.id.hosiptal_lever_lv).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * 初始化弹出窗的view
	 */
	private void setContentView(Context context,int type){
		// Type 1 selects the single-list layout; any other value builds the two-level layout.
		if (type == 1){
			initOneView(context);
		}else{
			initTwoView(context);
		}
	}
	
	/**
	 * 医院等级选择页
	 * @param context
	 */
	private void initOneView(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		mSelectView = inflater.inflate(R.layout.select_hospital_lever, null);
		// Tapping this area closes the popup without making a choice.
		View hosiptal_lever_view = mSelectView.findViewById(R.id.hosiptal_lever_view);
		hosiptal_lever_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				dismiss();
			}
		});
		ListView hosiptal_lever_lv = (ListView)mSelectView.findViewById(R.id.hosiptal_lever_lv);
	    // Adapter reads mOneList and selectedName from the enclosing window on each bind.
	    Adapter saAdapter = new Adapter();
	    hosiptal_lever_lv.setAdapter(saAdapter);
	    hosiptal_lever_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped name and its index go to the listener only if one is set; the popup
				// closes either way.
				if (oneSelectClickListener != null){
					String oneName = mOneList.get(position);
					oneSelectClickListener.onOneClick(oneName, position);
				}
				dismiss();
			}
		});
	    
	    mSelectView.findViewById(R.id.hosiptalLever_diss).setOnClickListener(new View.OnClickListener() {
	    	 @Override
	         public void onClick(View v) {
				dismiss();
			}
		});
		
	    
	}
	
	
	private void initTwoView(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		mSelectView = inflater.inflate(R.layout.popwindow_select_area, null);
		// The first-level list is bound to mOneList and the second-level list to mTwoList.
		mAreaOneLeverList = (ListView)mSelectView.findViewById(R.id.area_oneLever_lv);
		mAreaTwoLeverList = (ListView)mSelectView.findViewById(R.id.area_twoLever_lv);
		mSelectView.findViewById(R.id.popDismiss_view).setOnClickListener(new View.OnClickListener() {
	       @Override
	       public void onClick(View v) {
	       	dismiss();
	       }
		});
		mSelectView.findViewById(R.id.selectArea_diss).setOnClickListener(new View.OnClickListener() {
			   @Override
		       public void onClick(View v) {
		       	dismiss();
		       }
		});
		
		  // The adapters are kept in fields so that setTwoList can refresh the second-level list
		  // later.
		  oneAdapter = new AreaOneLeverListAdapter(context);
		  mAreaOneLeverList.setAdapter(oneAdapter);
		  twoAdapter = new AreaTwoLeverListAdapter(context);
		  mAreaTwoLeverList.setAdapter(twoAdapter);

		  // The first-level highlight starts at the row passed as onePosition.
		  groupPosition = mOnePosition;
		  mAreaOneLeverList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	      mAreaOneLeverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	String areaName = mOneList.get(position);
	            	// The old row's background is reset directly only if that row is on screen.
	            	// getChildAt takes an index among the visible children, so groupPosition 5
	            	// with first visible 3 gives child 2. Off-screen rows are redrawn from
	            	// groupPosition by AreaOneLeverListAdapter when they scroll back into view.
	            	int firstVisiblePosition = mAreaOneLeverList.getFirstVisiblePosition();
	            	int lastVisiblePosition = mAreaOneLeverList.getLastVisiblePosition();
	            	if (groupPosition >= firstVisiblePosition && groupPosition <= lastVisiblePosition){
	            		View view_old = mAreaOneLeverList.getChildAt(groupPosition - firstVisiblePosition);
	            		view_old.findViewById(R.id.content_layout).setBackgroundColor(context.getResources().getColor(R.color.white));
	            	}
	            	// groupPosition changes before the listener runs, so an adapter refresh made
	            	// from within onTwoClick already sees the new group.
	            	groupPosition = position;
	            	if (twoSelectClickListener != null){
	            		twoSelectClickListener.onTwoClick(areaName,groupPosition);
	            	}
	            	// Only the tapped row's background changes here; its text colour is updated
	            	// the next time the adapter binds that row.
	            	view.findViewById(R.id.content_layout).setBackgroundColor(context.getResources().getColor(R.color.plus_area_bg_normal));
	            } 
		   });
	       
	      mAreaTwoLeverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The 全部 (all) entry is reported under the current first-level name, so the
					// listener gets the group itself rather than that label; both indices are
					// passed unchanged.
					String areaName = mTwoList.get(position);
					if (areaName.equals("全部")){
						areaName = mOneList.get(groupPosition);
					}
					if (twoSelectClickListener != null){
						twoSelectClickListener.onTwoSelect(areaName, groupPosition, position);
					}
					dismiss();
				}
			});
	     
		
	}
	
	
	/**
	 * Callback for the single-list mode; it receives the tapped entry and its index.
	 */
	public interface OneSelectClickListener{
		void onOneClick(String oneName,int oneSelect);
	}
	
	/**
	 * Callbacks for the two-level mode: onTwoClick fires on each first-level tap without closing
	 * the popup, and onTwoSelect fires on a second-level tap just before the popup closes.
	 */
	public interface TwoSelectClickListener{
		void onTwoClick(String oneName,int oneSelect);
		void onTwoSelect(String oneName,int oneSelect,int twoSelect);
	}
	
	
	/**
	 * Row adapter for the single-list mode; getItem returns the position, not the entry. The white
	 * background is set only when a row is first inflated, and recycled rows keep it.
	 */
	class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mOneList == null ? 0 : mOneList.size();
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
		public View getView(int pos, View contView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			View view = null;
			if (contView == null){
				viewHolder = new ViewHolder();
				mLayoutInflater = LayoutInflater.from(mContext);
				view = mLayoutInflater.inflate(R.layout.adapter_textview_item, null);
				viewHolder.content_tv = (TextView)view.findViewById(R.id.content_tv);
				view.findViewById(R.id.content_layout).setBackgroundColor(mContext.getResources().getColor(R.color.white));
				view.setTag(viewHolder);
			}else{
				view = contView;
				viewHolder = (ViewHolder)view.getTag();
			}
			
			// Both branches set a colour because a recycled row may still carry the other one:
			// green for selectedName and gray 0xff555555 for every other entry.
			if (mOneList.get(pos).equals(selectedName)){
				viewHolder.content_tv.setTextColor(mContext.getResources().getColor(R.color.jk_green));
			}else{
				viewHolder.content_tv.setTextColor(0xff555555);
			}
			viewHolder.content_tv.setText(mOneList.get(pos));;
			return view;
		}
	}
	
	/**
	 * Holder for single-list rows; each area adapter declares its own inner ViewHolder with the
	 * same name, which shadows this one inside it.
	 */
	public static class ViewHolder {
		TextView content_tv;
	}
	
	
	/**
	 * 一级地区列表
	 */
	private class AreaOneLeverListAdapter extends BaseAdapter{

		Context context ;
		public AreaOneLeverListAdapter(Context context){
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return mOneList == null ? 0 : mOneList.size();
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
			View view = null;
			if (contView == null){
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				// The root is null, so the attach flag has no effect and the row comes back
				// unattached.
				view = inflater.inflate(R.layout.adapter_textview_item, null, true);
				viewHolder.name = (TextView)view.findViewById(R.id.content_tv);
				viewHolder.bg_view = view.findViewById(R.id.content_layout);
				view.setTag(viewHolder);
			}else{
				view = contView;
				viewHolder = (ViewHolder)view.getTag();
			}
			
			// Highlight follows groupPosition, the currently tapped first-level row.
			if (position == groupPosition){
				// Green text on plus_area_bg_normal matches what the first-level click handler
				// applies; all other rows get gray text on white.
				viewHolder.name.setTextColor(view.getResources().getColor(R.color.jk_green));
				viewHolder.bg_view.setBackgroundColor(context.getResources().getColor(R.color.plus_area_bg_normal));
			}else{
				viewHolder.name.setTextColor(view.getResources().getColor(R.color.gray));
				viewHolder.bg_view.setBackgroundColor(context.getResources().getColor(R.color.white));
			}	
			viewHolder.name.setText(mOneList.get(position));
			return view;
		}
		
		class ViewHolder {
			TextView name;
			View bg_view;
		}
		
	}
	
	
	/**
	 * 二级地区列表
	 */
	private class AreaTwoLeverListAdapter extends BaseAdapter{
		Context mContext ;
		public AreaTwoLeverListAdapter(Context context){
			mContext = context;
		}
		
		@Override
		public int getCount() {
			// mTwoList is null in single-list mode, which gives zero rows.
			return mTwoList == null ? 0 : mTwoList.size();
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
			View view = null;
			if (contView == null){
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				view = inflater.inflate(R.layout.adapter_textview_item, null, true);
				viewHolder.bg_view = view.findViewById(R.id.content_layout);
				viewHolder.twoTextName = (TextView)view.findViewById(R.id.content_tv);
				view.setTag(viewHolder);
			}else{
				view = contView;
				viewHolder = (ViewHolder)view.getTag();
			}
			// The preselected row is marked only while the highlight is on the group originally
			// passed in. For example, when opened with onePosition 2 and twoPosition 1, row 1 is
			// marked under group 2 but not after group 4 is tapped, because mOnePosition and
			// mTwoPosition never change.
			if (position == mTwoPosition && mOnePosition == groupPosition){
				viewHolder.twoTextName.setTextColor(mContext.getResources().getColor(R.color.jk_green));
				viewHolder.bg_view.setBackgroundColor(mContext.getResources().getColor(R.color.plus_area_bg_press));
			}else{
				viewHolder.twoTextName.setTextColor(mContext.getResources().getColor(R.color.gray));
				viewHolder.bg_view.setBackgroundColor(mContext.getResources().getColor(R.color.plus_area_bg_normal));
			}	
			viewHolder.twoTextName.setText(mTwoList.get(position));
			return view;
		}
		
		class ViewHolder {
			TextView twoTextName;
			View bg_view;
		}
	}
	
}
