/*
 * Event name strings for tab badges and refreshes: three red-dot markers, two refresh signals and
 * one follow-up unread marker. Each value is distinct, so a listener can tell them apart by
 * string.
 */
package com.taobao.selvodor.constants;

public interface EventConstans {
	/** 消息TAB红点 */
	public static final String TAB_MSG_RED_BULLET = "MsgTabRedBullet";
	
	/** 患者tab红点 */
	public static final String TAB_PATIENT_RED_BULLET = "PatientTabRedBullet";
	
	/** 服务tab红点 */
	public static final String TAB_SERVICE_RED_BULLET = "ServiceTabRedBullet";
	
	/** 服务tab刷新 */
	public static final String TAB_SERVICE_REFRESH = "TabServiceRefresh";
	
	/** 患者tab刷新 */
	public static final String TAB_PATIENT_REFRESH = "TabPatientRefresh";
	
	/** 随访tab 未读*/
	public static final String TAB_FOLLOWUP_UNREAD = "TabFollowUpUnread";
}
