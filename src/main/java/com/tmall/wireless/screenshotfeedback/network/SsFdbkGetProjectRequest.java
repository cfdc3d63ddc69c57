/*
 * Represents a remote project-list request as an mtop IMTOPDataObject, with an API name, version
 * 1.0, two flags set to false, and a client version id.
 */
package com.tmall.wireless.screenshotfeedback.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SsFdbkGetProjectRequest implements IMTOPDataObject {
    // API名称
    private String API_NAME = "mtop.taobao.microtest.mtopGetKeludeProjectList";
    // API版本号
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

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
     * 客户端依据此变量记录该用版本号
     */
    private String clientVersionId = null;

    /**
     * The member and module requests hold a long starting at 0, but this id is a String and stays
     * null until set.
     */
    public String getClientVersionId() {
        return clientVersionId;
    }

    /**
     * The parameter name differs from the field, but the value is stored in clientVersionId as
     * given; null is accepted.
     */
    public void setClientVersionId(String VersionId) {
        this.clientVersionId = VersionId;
    }

}
