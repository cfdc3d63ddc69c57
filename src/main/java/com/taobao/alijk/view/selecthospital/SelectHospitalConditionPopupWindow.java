/*
 * A full-screen popup that lists SelectConditionInfo entries by name and marks in green the entry
 * whose name equals selectedName. Tapping an entry passes its name, code and position to
 * HospitalConditionClickListener and dismisses. Tapping above the list, or on either close view,
 * dismisses without a callback.
 */
package com.taobao.alijk.view.selecthospital;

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

/**
 * 选择条件视图
 */
public class SelectHospitalConditionPopupWindow extends PopupWindow {

	/**
	 * Reassigned from mContext each time a row is inflated, not in the constructor.
	 */
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private View mHospitalConditionView;
	private List<SelectConditionInfo> mLevelList;

	public interface HospitalConditionClickListener {
		public void onClick(String levelName, String levelCode, int posittion);
	}

	public void setHospitalConditionClickListener(HospitalConditionClickListener hospitalConditionClickListener) {
		this.onHospitalConditionClickListener = hospitalConditionClickListener;
	}

	/**
	 * May stay null; item taps still dismiss in that case.
	 */
	private HospitalConditionClickListener onHospitalConditionClickListener;
	private String selectedName;

	@SuppressWarnings("deprecation")
	public SelectHospitalConditionPopupWindow(Context context, List<SelectConditionInfo> levelList, String selectedName) {
		super(context);
		mContext = context;
		mLevelList = levelList;
		this.selectedName = selectedName;

		// The private overload inflates mHospitalConditionView. That must happen before the
		// inherited setContentView(View) installs it and before the touch listener below is
		// attached to it.
		setContentView(context);
		setContentView(mHospitalConditionView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.jk_FadeInAnimation);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);

		// On ACTION_UP, a y coordinate above the list's getTop() dismisses the popup. With a top
		// of 300, a release at y 120 dismisses and one at 450 does not. Returning true consumes
		// every touch that reaches this root view.
		mHospitalConditionView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mHospitalConditionView.findViewById(R.id.hosiptal_lever_lv).getTop();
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

	private void setContentView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHospitalConditionView = inflater.inflate(R.layout.select_hospital_lever, null);
		View hosiptal_lever_view = mHospitalConditionView.findViewById(R.id.hosiptal_lever_view);
		hosiptal_lever_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ListView hosiptal_lever_lv = (ListView) mHospitalConditionView.findViewById(R.id.hosiptal_lever_lv);
		Adapter saAdapter = new Adapter();
		hosiptal_lever_lv.setAdapter(saAdapter);
		hosiptal_lever_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is checked first, and dismiss runs either way.
				if (onHospitalConditionClickListener != null) {
					String levelName = mLevelList.get(position).getSelectName();
					String levelCode = mLevelList.get(position).getSelectCode();
					onHospitalConditionClickListener.onClick(levelName, levelCode, position);
				}
				dismiss();
			}
		});

		mHospitalConditionView.findViewById(R.id.hosiptalLever_diss).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Caches the row's text view so that binding a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView content_tv;
	}

	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mLevelList == null ? 0 : mLevelList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				mLayoutInflater = LayoutInflater.from(mContext);
				convertView = mLayoutInflater.inflate(R.layout.adapter_textview_item, null);
				viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
				// The white background is set only at inflation, since no row state here changes
				// it.
				convertView.findViewById(R.id.content_layout).setBackgroundColor(mContext.getResources().getColor(R.color.white));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Rows are matched by name, not by position, so two entries sharing the selected name
			// are both shown green.
			if (mLevelList.get(position).getSelectName().equals(selectedName)) {
				viewHolder.content_tv.setTextColor(mContext.getResources().getColor(R.color.jk_green));
			} else {
				// ARGB 0xff555555 is an opaque dark grey used for unselected rows.
				viewHolder.content_tv.setTextColor(0xff555555);
			}
			viewHolder.content_tv.setText(mLevelList.get(position).getSelectName());
			return convertView;
		}

	}
}
