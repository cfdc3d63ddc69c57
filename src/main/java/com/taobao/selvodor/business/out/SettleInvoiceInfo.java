/*
 * Invoice details for settlement, adding an address, a mobile number and a taxpayer id to
 * InvoiceInfo.
 */
package com.taobao.selvodor.business.out;

public class SettleInvoiceInfo extends InvoiceInfo{
	public String invoiceAddr;
	public String invoiceMobile;
	public String taxpayerId;
}
