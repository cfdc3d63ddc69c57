/*
 * Keys and codes for passing data between activities: four integer event ids, bundle keys for the
 * two user ids and related values, and two nested groups of extra keys, one each for the patient
 * detail screen and the label list screen.
 */
package com.taobao.selvodor.constants;

public interface ActivityIntentConstants {
	
	/**
	 * Interface fields are implicitly public static final, so these ids are shared constants; the
	 * values are 1, 2, 11 and 12.
	 */
	public final int EVENT_ID_RESOURCE = 1;
	public final int EVENT_ID_USER = 2;
	public final int EVENT_ID_REQUEST = 11;
	public final int EVENT_ID_IMAGE = 12;

	public static final String BUNDLE_fromUserId= "fromUserId";
	public static final String BUNDLE_toUserId= "toUserId";
	public static final String BUNDLE_orderServic= "orderServicName";
	public static final String BUNDLE_phonecallinfo= "phonecallinfo";
	public static final String BUNDLE_nickName= "nickName";
	
	interface PatientsDetailsActivity{
		public final String USERID = "userId";
		public static final String PATIENT_INFO = "patient_info";
	}
	
	interface LaberListActivity{
		public final String DOCTOR_ID = "doctorId";
		public final String TAG_ID = "tagId";
		public final String TAG_NAME = "tagName";
		public final String TAG_TYPE = "tagType";
	}
}
