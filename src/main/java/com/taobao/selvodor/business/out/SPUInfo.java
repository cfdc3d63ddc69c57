/*
 * Drug product description. Its fixed serialVersionUID keeps the serialized form matching as long
 * as the fields stay compatible.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
    * 药品信息
    */
public class SPUInfo implements Serializable,IMTOPDataObject {
	private static final long serialVersionUID = -2742979038764516890L;	
	public String title;	//药品标题
	public String pictUrl;	//药品图片
	public String genericTitle;
	public long spuId;
	public String brand;
    public String manufacturer;//生产厂家
    public String specification;//规格
}
