/*
 * Holds per-shop check results and a summary of failure reasons.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class OrderConfirmCheckResult {

    /** 店铺校验结果 */
    public List<OrderConfirmCheckResultInfo> shopCheckInfos;
    /** 校验失败原因 */
    public String failReasonSummary;
	
}
