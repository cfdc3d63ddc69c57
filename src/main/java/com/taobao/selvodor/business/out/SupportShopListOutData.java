/*
 * Describes one nearby store for a store-list response: coordinates, distance in meters, business
 * status, name, picture, address, city and phone. The coordinate and distance setters take strings
 * and parse them, so raw text values can be assigned directly. The coordinate setters fall back to
 * 0 on empty or unparsable input. isClosed reads the numeric status, and the nested BusinessStatu
 * enum maps the same codes 0–7 to named constants with Chinese labels. The class is Serializable
 * and an MTOP data object.
 */
package com.taobao.selvodor.business.out;

import com.taobao.diandian.util.StringUtils;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SupportShopListOutData implements Serializable,IMTOPDataObject {
	private static final long serialVersionUID = -8339230201359619166L;

	private double latitude;//纬度坐标 必填
	private double longitude;//经度坐标 必填
	private int distance;//与门店距离，单位：米
	private int businessStatus=-1;//营业状态，-1:未知  0：筹备中 1：申请营业 2：试营业 3：正式营业 4：休息 5：歇业 6：禁止营业 7：删除
	private String businessStatusDesc;//根据营业状态显示不同文案。主要用来驱动文案显示“即将营业”。
	private String localstoreId;//店id
	private String localstoreName;//店名称(临时)
	private String picUrl;
	private String address;//地址
	private int cityId;
	private String telephone ;
	  /**
	   * Treats codes 5 and above (closed, forbidden, deleted, and any larger value) as closed. The
	   * default -1 and codes 0–4 count as not closed, so a rest status of 4 still passes as open
	   * here.
	   */
	  public boolean isClosed(){
	    	return businessStatus>=5;
	    }
	public String getBusinessStatusDesc() {
		return businessStatusDesc;
	}
	public void setBusinessStatusDesc(String businessStatusDesc) {
		this.businessStatusDesc = businessStatusDesc;
	}
	public int getBusinessStatus() {
		return businessStatus;
	}
	public void setBusinessStatus(int businessStatus) {
		this.businessStatus = businessStatus;
	}
	public String getLocalstoreName() {
		return localstoreName;
	}
	public void setLocalstoreName(String localstoreName) {
		this.localstoreName = localstoreName;
	}
	/**
	 * Second setter for the same localstoreName field, so input named either way fills one value
	 * and the later call wins.
	 */
	public void setStoreName(String storeName){
		this.localstoreName = storeName;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String shopLocation) {
		this.address = shopLocation;
	}
	public double getLatitude() {
		return latitude;
	}
	/**
	 * Trims, then parses with StringParseUtil. An empty string gives 0, and any exception is
	 * caught and also leaves 0, including the NullPointerException a null input throws on trim.
	 * Example: " 30.27 " is trimmed to "30.27" and parsed.
	 */
	public void setLatitude(String latitude) {
		try {
			latitude=latitude.trim();
			this.latitude = StringUtils.isEmpty(latitude) ? 0 : StringParseUtil.parseDoubleValue(latitude);
		} catch (Exception e) {
			this.latitude = 0d;
		}
	}
	public double getLongitude() {
		return longitude;
	}
	/**
	 * Same trim, parse and fallback path as setLatitude, writing the longitude field.
	 */
	public void setLongitude(String longitude) {
		try {
			longitude=longitude.trim();
			this.longitude = StringUtils.isEmpty(longitude) ? 0 : StringParseUtil.parseDoubleValue(longitude);
		} catch (Exception e) {
			this.longitude = 0d;
		}
	}
	public String getLocalstoreId() {
		return localstoreId;
	}
	public void setLocalstoreId(String localStoreId) {
		this.localstoreId = localStoreId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * There is no trim or catch here, so what StringParseUtil.parseInt does with empty or
	 * malformed text decides the stored distance.
	 */
	public void setDistance( String distance) {
		this.distance =  StringParseUtil.parseInt(distance);
	}

/**
 * Named forms of the businessStatus codes, where each constant keeps its numeric code and display
 * label.
 */
public static enum BusinessStatu{
	PREPARE(0,"筹备中"),
	APPLYING(1,"申请营业"),
	TEST(2,"试营业"),
	OPEN(3,"正式营业"),
	REST(4,"休息"),
	CLOSE(5,"歇业"),
	FORBIDDEN(6,"禁止营业"),
	DELETE(7,"删除");
	
	BusinessStatu(int status,String desc){
		this.status=status;
		this.desc=desc;
	}
	
	/**
	 * Package-private and set only by the constructor.
	 */
	int status;
	String desc;
	
	public int getStatus(){
		return status;
	}
	
	public String getDesc(){
		return desc;
	}
	
	/**
	 * Maps a numeric code to its constant by switch. Codes outside 0–7, including the -1 unknown
	 * default, fall through to PREPARE, so convert(-1) and convert(0) both return PREPARE.
	 */
	public static BusinessStatu convert(int status){
		BusinessStatu Statu=PREPARE;
		switch(status){
		case 0:
			Statu=PREPARE;
			break;
		case 1:
			Statu=APPLYING;
			break;
		case 2:
			Statu=TEST;
			break;
		case 3:
			Statu=OPEN;
			break;
		case 4:
			Statu=REST;
			break;
		case 5:
			Statu=CLOSE;
			break;
		case 6:
			Statu=FORBIDDEN;
			break;
		case 7:
			Statu=DELETE;
			break;
		}
		return Statu;
	}
}
}
