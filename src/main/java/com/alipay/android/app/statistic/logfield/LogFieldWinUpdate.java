/*
 * Records one page update (window name, network type, update mode, status, time, happen time) as
 * the "pageUpdate" field, flagged as supporting arrays.
 */
package com.alipay.android.app.statistic.logfield;

import com.alipay.android.app.base.util.MspSyncSwitchUtil;

public class LogFieldWinUpdate extends LogField{
	private String winName;
	private String netType;
	private String updateType;
	private String status;
	private String time;
	private String happenTime;
 	
 	public LogFieldWinUpdate(){
 		super("pageUpdate");
 		isSupportArray = true;
 	}

 	public LogFieldWinUpdate(String winName,String netType, String mode, String status, String time, String happenTime){
 		// Chains to the no-argument constructor so the name and array flag are set.
 		this();
 		this.winName = winName;
 		this.netType = netType;
 		this.updateType = mode;
 		this.status = status;
 		this.time = time;
 		this.happenTime = happenTime;
 	}

	@Override
	public String format() {
		// Chosen when format runs, not at construction, and added as a seventh value to match
		// getDefault(7).
		String value = MspSyncSwitchUtil.isTemplateManagerDegrade() ? "v0" : "v1";
		return format(winName,netType, updateType, status, time, happenTime,value);
	}

	@Override
	public String getDefault(){
		return getDefault(7);
	}
	
	@Override
	public String getPrefix() {
		return "";
	}

}
