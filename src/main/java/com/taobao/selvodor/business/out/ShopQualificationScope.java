/*
 * Carries a pharmacy's list of qualification records through one public, directly assigned field.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class ShopQualificationScope {
	// 药店资质信息
	public List<ShopQualificationData> scopeQualificationList;
}
