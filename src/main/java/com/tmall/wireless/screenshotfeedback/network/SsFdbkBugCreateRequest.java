/*
 * Holds the parameters of one remote call whose API name ends in mtopBugCreate, as a bean
 * implementing the mtop SDK's IMTOPDataObject interface. Four fields fix the API name, its version
 * and two flags. The rest carry the bug's content and routing data, each through a getter and
 * setter pair. Nothing is validated, so whatever a caller sets is what the object carries.
 */
package com.tmall.wireless.screenshotfeedback.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SsFdbkBugCreateRequest implements IMTOPDataObject {
    // API名称
    private String API_NAME = "mtop.taobao.microtest.mtopBugCreate";
    // API版本号
    private String VERSION = "1.0";
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * Replacing the default name points the same object at a different remote API; nothing checks
     * the value.
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    /**
     * Accepts any string, including null; no format check is made.
     */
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

    // 操作人工号
    private String employeeId = null;
    // 需要 指派给人
    private String keludeMember = null;
    // 需要 当前页面名称
    private String pageName = null;
    // 需要 Bug标题
    private String bugTitle = null;
    // 需要 图片url地址
    private String picUrl = null;
    // 需要 所属模块编号
    private String keludeModule = null;
    // 需要 所属项目编号
    private String keludeProjectId = null;

    // 参考，备注
    private String UTDID = null;
    // 参考 项目版本
    private String keludeProjectVersion = null;
    // 参考 项目名称
    private String appName = null;

    // 参考，发送人手机号
    private String phoneNumber = null;
    // 参考，发送人昵称
    private String nickName = null;

    // 参考，bug 详尽备注信息
    private String bugDetail = null;


    /**
     * All parameter fields start null, so any value a caller never sets stays null in the request.
     */
    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * SsFdbkBugCreateRequestData holds the same employee, phone, UTDID, nickname, page, title,
     * detail and picture values, but with empty-string or text defaults instead of null.
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getKeludeMember() {
        return keludeMember;
    }

    /**
     * The data class keeps its developer, module and project targets as int, while keludeMember,
     * keludeModule and keludeProjectId here are String. Copying one into the other therefore needs
     * an int-to-String conversion.
     */
    public void setKeludeMember(String keludeMember) {
        this.keludeMember = keludeMember;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getBugTitle() {
        return bugTitle;
    }

    public void setBugTitle(String bugTitle) {
        this.bugTitle = bugTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getKeludeModule() {
        return keludeModule;
    }

    public void setKeludeModule(String keludeModule) {
        this.keludeModule = keludeModule;
    }

    public String getKeludeProjectId() {
        return keludeProjectId;
    }

    public void setKeludeProjectId(String keludeProjectId) {
        this.keludeProjectId = keludeProjectId;
    }

    public String getUTDID() {
        return UTDID;
    }

    public void setUTDID(String UTDID) {
        this.UTDID = UTDID;
    }

    public String getKeludeProjectVersion() {
        return keludeProjectVersion;
    }

    public void setKeludeProjectVersion(String keludeProjectVersion) {
        this.keludeProjectVersion = keludeProjectVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBugDetail() {
        return bugDetail;
    }

    /**
     * Setters store the reference as given; passing null clears a previously set value.
     */
    public void setBugDetail(String bugDetail) {
        this.bugDetail = bugDetail;
    }

}
