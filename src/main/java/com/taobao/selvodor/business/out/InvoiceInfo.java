package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so changing the fields changes the default one.
 */
public class InvoiceInfo implements Serializable {

	public String invoiceTitle; // 发票抬头

	public String invoiceType; // 发票类型

	public String registryNo; // 纳税人识别号

	public String bank; // 开户行

	public String bankAccount; // 银行账号

	public String address; // 经营地址

	public String phoneNum; // 经营电话
}
