/*
 * MTOP data object describing a refund: an int status, description texts, a long refund price,
 * creation and timeout times as strings, a reason object, vouchers, a dispute id and a list of
 * per-type refund details.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderGetRefundOutData implements IMTOPDataObject {

    /** status */
    public int status;
    /** refundStatusDesc */
    public String refundStatusDesc;
    /** refundDesc */
    public String refundDesc;
    /** refundPrice */
    public long refundPrice;
    /** 创建退款时间 */
    public String createRefundTime;
    /** reason */
    public Reason reason;
    /** timeoutDate */
    public String timeoutDate;
    /** vouchers */
    public String vouchers;
    /** disputeId */
    public String disputeId;
    /** refundDetails */
    public List<BriberyRefundDetailInfo> refundDetails;

}
