package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 上传token的返回结果，调用方不读取其中字段
 */
public class TokenOutData implements IMTOPDataObject {
}
