package com.tmall.wireless.address.db;

import android.text.TextUtils;

/**
 * A enum type of the division. it provide  divisionCode level, such as province,city,area
 * 
 * eg. 33 00 00 -&gt; province;<br/> 
 *     33 02 00 -&gt; city;<br/>
 *     33 02 02 -&gt; area;<br/>
 *     00 02 00 means UNKNOWN;<br/>
 *     33 02 -&gt; UNKNOWN too;
 * 
 * 
 */
public enum DivisionType {
	
	UNKNOWN, PROVINCE, CITY, AREA;
	
	/**
	 * Get the type of the division code
	 */
	public static DivisionType of(String divisionCode) {
		DivisionType type = UNKNOWN;
		// Only the length is checked, not the digits. The pairs are tested left to right, so a
		// "00" province gives UNKNOWN whatever follows, e.g. "000202".
		if (!TextUtils.isEmpty(divisionCode) && divisionCode.length() == 6) {
			String province = divisionCode.substring(0, 2);
			String city = divisionCode.substring(2, 4);
			String area = divisionCode.substring(4, 6);
			
			if (province.equals("00")) {
				type = UNKNOWN;
			} else if (city.equals("00")) {
				type = PROVINCE;
			} else if (area.equals("00")) {
				type = CITY;
			} else {
				type = AREA;
			}
		} else {
			type = UNKNOWN;
		}
		return type;
	}
	
	/**
	 * Get the type of the division
	 */
	public static DivisionType of(Division division) {
		// A null division throws NullPointerException. A division with a null code gives UNKNOWN.
		return of(division.divisionCode);
	}
}
