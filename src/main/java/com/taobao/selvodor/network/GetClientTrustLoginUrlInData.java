/*
 * Request object for one MTOP call. redirectUrl and to are the values the caller fills in, while
 * API_NAME, VERSION, NEED_ECODE and NEED_SESSION describe the call itself. The last four start
 * from their field initializers and can be changed per object through their setters.
 */
package com.taobao.selvodor.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetClientTrustLoginUrlInData implements IMTOPDataObject {

    private String redirectUrl;
    private String to;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * These four are instance fields, not constants. Each new object starts with these values, and
     * a setter on one object leaves every other object unchanged.
     */
    private String API_NAME = "com.taobao.mtop.login.getClientTrustLoginUrl";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
}
