/*
 * Abstract request-parameter base that joins DianApiInData with the page number and page size
 * contract of list requests.
 */
package com.taobao.selvodor.mvp;

import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.ecoupon.network.DianApiInData;

public abstract class BaseListApiInData extends DianApiInData implements BaseListContract.IListApiInData {

}
