/*
 * Binds a list of SelectHospitalInfo records into rows of a hospital list. getView inflates a row
 * layout only when no recycled view is offered, and stores its child views in an HInfoViewHolder
 * kept in the view's tag. hospitalInfoData then fills that holder from the record at the same
 * position. It uses formatDistance to turn the raw distance string into metres or kilometres.
 * setHospitalData swaps the backing list by reference, and a null list counts as empty.
 */
package com.taobao.alijk.view.selecthospital;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.adapter.DdtBaseAdapter;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class SelectHospitalAdapter extends DdtBaseAdapter{
	
	/**
	 * Starts as an empty list, so getCount works before setHospitalData is called; a later null
	 * assignment is also tolerated by getCount.
	 */
	private List<SelectHospitalInfo> hospitalInfoList = new ArrayList<SelectHospitalInfo>();
	private Context mContext;
	
	public SelectHospitalAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	public void setHospitalData(List<SelectHospitalInfo> hospitalInfoList) {
		this.hospitalInfoList = hospitalInfoList;
	}
	
	@Override
	public int getCount() {
		return hospitalInfoList == null ? 0 : hospitalInfoList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position index itself rather than the record; callers that need the data
		// must index hospitalInfoList.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View contView, ViewGroup parent) {
		
		HInfoViewHolder hInfoViewHolder;
		
		// Recycled rows skip inflation and findViewById, reusing the holder saved by setTag below;
		// the holder must be set on every newly inflated row or getTag would return null later.
		if (null == contView) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			contView = layoutInflater.inflate(R.layout.adapter_hospital_info_item, parent, false);
			
			hInfoViewHolder = new HInfoViewHolder();
			hInfoViewHolder.hospital_img = (JKUrlImageView) contView.findViewById(R.id.hosiptal_img);
			hInfoViewHolder.hospital_img.setPlaceHoldImageResId(R.drawable.jk_hospital_icon);
			hInfoViewHolder.hospital_img.setErrorImageResId(R.drawable.jk_hospital_icon);
			hInfoViewHolder.hospital_img.setRoundCornerViewFeature(10);
			hInfoViewHolder.hospital_name = (TextView) contView.findViewById(R.id.hospital_name);
			hInfoViewHolder.hospital_address = (TextView) contView.findViewById(R.id.hospital_address);
			hInfoViewHolder.doctor_number = (TextView) contView.findViewById(R.id.doctor_number);
			hInfoViewHolder.hospital_grade = (TextView) contView.findViewById(R.id.hospital_grade);
			hInfoViewHolder.hospital_km = (TextView) contView.findViewById(R.id.hospital_km);
			contView.setTag(hInfoViewHolder);
		} else {
			hInfoViewHolder = (HInfoViewHolder) contView.getTag();
		}
		
		hospitalInfoData(hInfoViewHolder, position);
		
		return contView;
	}
	
	/**
	 * Every field is reset on each call because rows are recycled, which is why empty distance and
	 * empty image URL still overwrite the view. A null record skips all setters, leaving whatever
	 * the recycled row last showed.
	 */
	private void hospitalInfoData(HInfoViewHolder hInfoViewHolder, int position) {
		
		SelectHospitalInfo hospitalInfo = hospitalInfoList.get(position);
		if (hospitalInfo != null) {
			hInfoViewHolder.hospital_name.setText(hospitalInfo.getHospitalName());
			hInfoViewHolder.hospital_address.setText(hospitalInfo.getHospitalAddress());
			hInfoViewHolder.hospital_grade.setText(hospitalInfo.getHospitalLevel());
			
			int docNum = 0;
			// A null doctor count shows 0 followed by the fd_doctornum string.
			if (hospitalInfo.getHospitalDoctorNum() != null) {
				docNum = StringParseUtil.parseInt(hospitalInfo.getHospitalDoctorNum());
			}
			hInfoViewHolder.doctor_number.setText(docNum + mContext.getString(R.string.fd_doctornum));
			
			String distance = hospitalInfo.getHospitalDistance();
			if (!TextUtils.isEmpty(distance)) {
				hInfoViewHolder.hospital_km.setText(formatDistance(distance, 1));
			} else {
				hInfoViewHolder.hospital_km.setText("");
			}
			
			if (!TextUtils.isEmpty(hospitalInfo.getHospitalImgUrl())) {
				hInfoViewHolder.hospital_img.getImageLoadFeature().skipAutoSize(true);
				hInfoViewHolder.hospital_img.setImageUrl(hospitalInfo.getHospitalImgUrl());
			} else {
				hInfoViewHolder.hospital_img.setImageResource(R.drawable.jk_hospital_icon);
			}
		}
	}
	
	/**
	 * Treats the number as metres and truncates it toward zero with intValue for the metre forms.
	 * Values above 1000 are divided by 1000 and rounded half-up to pointNum decimals with a "km"
	 * suffix, so "1500" gives "1.5km" and "1049" gives "1.0km". Anything up to 1000 gives whole
	 * metres, so "1000" gives "1000m" and "85.7" gives "85m". Unparseable input is caught and
	 * yields "".
	 */
	public static String formatDistance(String distanceStr, int pointNum) {
		String distance = "";
		try {
			BigDecimal tmp, price = new BigDecimal(distanceStr);
			if (price.intValue() > 1000) {
				tmp = price.divide(new BigDecimal("1000"));
				tmp = tmp.setScale(pointNum, RoundingMode.HALF_UP);
				distance = tmp.toString() + "km";
			} else if (1000 > price.intValue() && price.intValue() > 100) {
				distance = String.valueOf(price.intValue()) + "m";
			}else{
				distance = String.valueOf(price.intValue()) + "m";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distance;
	}
	
	/**
	 * Caches a row's child views once per inflation so that binding does not repeat findViewById
	 * lookups.
	 */
	static class HInfoViewHolder {
		JKUrlImageView hospital_img;
		TextView hospital_name;
		TextView hospital_address;
		TextView doctor_number;
		TextView hospital_grade;
		TextView hospital_km;
	}
}
