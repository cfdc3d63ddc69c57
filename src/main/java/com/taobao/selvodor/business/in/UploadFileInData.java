/*
 * Holds the bucket and object key that UploadFileBusiness.queryUrlFromOSSKey fills in.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class UploadFileInData extends DianApiInData {
    public String bucketName;
    public String objectKey;
}
