package mtopsdk.mtop.domain;

import org.json.JSONObject;

/**
 * Stand-in for the mtop SDK's response: the envelope of an answer of the local server
 * (mtopsdk.server.LocalMtopServer): ret code and message, the body bytes ({"api","v","ret","data"}) and
 * the data object. The ret codes that the stand-in gives are the constants below.
 */
public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";
    public static final String API_NOT_FOUND = "FAIL_SYS_API_NOT_FOUND";
    public static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";
    public static final String SERVICE_ERROR = "FAIL_SYS_SERVICE_ERROR";
    public static final String REQUEST_EXPIRED = "FAIL_SYS_REQUEST_EXPIRED";
    public static final String API_LOCKED = "FAIL_SYS_API_LOCKED";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String NO_NETWORK = "ANDROID_SYS_NO_NETWORK";
    public static final String SDK_ERROR = "ANDROID_SYS_";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public void setDataJsonObject(JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return SESSION_EXPIRED.equals(retCode);
    }

    public boolean isSystemError() {
        return retCode != null && retCode.startsWith("FAIL_SYS_");
    }

    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode) || NO_NETWORK.equals(retCode);
    }

    public boolean isNoNetwork() {
        return NO_NETWORK.equals(retCode);
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith(SDK_ERROR) && !isNetworkError();
    }

    public boolean isExpiredRequest() {
        return REQUEST_EXPIRED.equals(retCode);
    }

    public boolean isApiLockedResult() {
        return API_LOCKED.equals(retCode);
    }

    public boolean is41XResult() {
        return responseCode >= 410 && responseCode < 420;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", data=" + dataJsonObject + "]";
    }
}
