/*
 * Builds two file-related requests. getToken makes a plain DianApiInData for the token API with
 * ecode required and the session flag off. queryUrlFromOSSKey fills an UploadFileInData with a
 * bucket name and object key. Each call creates its own input object and returns the
 * RemoteBusiness from startRequest, tagged with request code 22 or 23.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.UploadFileInData;
import com.taobao.selvodor.business.out.TokenOutData;
import com.taobao.selvodor.business.out.UploadFileOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class UploadFileBusiness extends BaseRemoteBusiness {

    public static final int REQUEST_TYPE_GET_TOKEN = 22;
    public static final int REQUEST_TYPE_QUERY_URL_FROM_OSS_KEY = 23;
    public static final String API_GET_GET_TOKEN = "mtop.webmedical.patient.tokenCreate";
    public static final String API_QUERY_URL_FROM_OSS_KEY = "mtop.briretec.alidoc.file.oss.geturlbyobjectkey";

    public RemoteBusiness getToken() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_GET_TOKEN);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        // This is the only request in this class that sets NEED_SESSION, and it sets it to false
        // while still requiring ecode.
        inData.setNEED_SESSION(false);
        return startRequest(inData, TokenOutData.class, REQUEST_TYPE_GET_TOKEN);
    }

    public RemoteBusiness queryUrlFromOSSKey(String bucketName, String objectKey) {
        UploadFileInData uploadFileInData = new UploadFileInData();
        uploadFileInData.setAPI_NAME(API_QUERY_URL_FROM_OSS_KEY);
        uploadFileInData.setVERSION("1.0");
        uploadFileInData.setNEED_ECODE(false);
        uploadFileInData.bucketName = bucketName;
        uploadFileInData.objectKey = objectKey;
        // Unlike getToken, this call also passes the input object as a fourth argument to
        // startRequest.
        return startRequest(uploadFileInData, UploadFileOutData.class, REQUEST_TYPE_QUERY_URL_FROM_OSS_KEY, uploadFileInData);
    }

}
