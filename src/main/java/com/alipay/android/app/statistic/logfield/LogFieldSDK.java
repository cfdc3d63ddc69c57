/*
 * Holds the "sdk" log field: platform, type, versions and the called API name and version, each
 * set separately. format joins them in a fixed order of nine values, the last three being the "-"
 * placeholder, matching getDefault(9).
 */
package com.alipay.android.app.statistic.logfield;

public class LogFieldSDK extends LogField {
	private String sdkPlatform; // 0
	private String sdkType; 	// 1
	private String sdkVersion;	// 2
	private String sdkInnerVersion;
	private String apiName;
	private String apiVersion;
	/**
	 * Fills the three trailing slots of format; it has no setter, so those slots are always "-".
	 */
	private String reserved = "-"; 
	
	public LogFieldSDK(){
		super("sdk");
	}
	
	@Override
	public String format() {
		return format(sdkPlatform, sdkType, sdkVersion, sdkInnerVersion,
				apiName, apiVersion, reserved, reserved, reserved);
	}
	
	@Override
	public String getDefault(){
		return getDefault(9);
	}
	
	@Override
	public String getPrefix() {
		return "";
	}

	/**
	 * Getters pass each field through the inherited getValue rather than returning it raw.
	 */
	public String getSdkPlatform() {
		return getValue(sdkPlatform);
	}
	
	public void setSdkPlatform(String sdkPlatform) {
		this.sdkPlatform = sdkPlatform;
	}
	
	public String getSdkType() {
		return getValue(sdkType);
	}
	
	public void setSdkType(String sdkType) {
		this.sdkType = sdkType;
	}
	
	public String getSdkVersion() {
		return getValue(sdkVersion);
	}
	
	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getSdkInnerVersion() {
		return getValue(sdkInnerVersion);
	}
	
	public void setSdkInnerVersion(String sdkInnerVersion) {
		this.sdkInnerVersion = sdkInnerVersion;
	}

	public String getApiName() {
		return getValue(apiName);
	}
	
	public void setApiName(String apiName) {
		this.apiName = apiName;
	}
	
	public String getApiVersion() {
		return getValue(apiVersion);
	}
	
	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}
}
