/*
 * Data returned by a QR-code parse call: product fields, a target address, a shop id and a raw
 * result string. The title falls back to spuTitle when title itself is empty.
 */
package com.taobao.selvodor.business.out;

import android.text.TextUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QcodeParserApiSelvodorOutData implements IMTOPDataObject{
	private String spuTitle;
	private String h5url;
	
//	title	商品标题
// targetUrl	二维码指向的地址
// spuId	商品id
// spuImage	商品图片
// shopId	店铺id
	
	private String title;
	private String targetUrl;
	private String spuId;
	private String spuImage;
	private String shopId;
	
	/**
	 * This field is public and has no accessors, unlike the other fields.
	 */
	public String result;

	public String getSpuTitle() {
		return spuTitle;
	}

	public void setSpuTitle(String spuTitle) {
		this.spuTitle = spuTitle;
	}

	public String getH5url() {
		return h5url;
	}

	public void setH5url(String h5url) {
		this.h5url = h5url;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * Returns title when it has text. When title is null or empty, for example title "" with
	 * spuTitle "X", it returns spuTitle instead, which may itself be null.
	 */
	public String getTitle() {
		if (!TextUtils.isEmpty(title)) {
			return title;
		} else {
			return spuTitle;
		}
		
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getSpuId() {
		return spuId;
	}

	public void setSpuId(String spuId) {
		this.spuId = spuId;
	}

	public String getSpuImage() {
		return spuImage;
	}

	public void setSpuImage(String spuImage) {
		this.spuImage = spuImage;
	}

}
