package com.alibaba.mobileim.sdk.openapi;

/**
 * WWApi接口
 */
public interface WWApi {

    /**
     * 检测应用签名
     * @return boolean 是否检测通过
     */
    boolean isSignatureValid();

    /**
     * 检测版本支持
     * @return boolean 是否支持当前请求
     */
    boolean isVersionSupported();
    
    /**
     * 发送请求
     * 
     * @param req 请求
     * @return int 返回结果
     */
    int sendReq(BaseReq req);

}
