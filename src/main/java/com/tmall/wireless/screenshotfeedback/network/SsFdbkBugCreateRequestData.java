/*
 * A mutable holder for one bug report's values as they pass through the app, before they are
 * placed in SsFdbkBugCreateRequest. String fields start as empty text or fixed default text,
 * picUrl starts null, and the three int targets start at 0.
 */
package com.tmall.wireless.screenshotfeedback.network;

/**
 * 提供数据单元，用于包装SsFdbkBugCreateRequest里面的数据，这用于应用过程中的传递
 */
public class SsFdbkBugCreateRequestData {

    // 操作人工号
   public String employeeId = "";
    // 操作人手机号
    public String phoneNumber = "";
    // UTDID
    public String UTDID = "";
    // 操作人昵称
    public String nickName = "";
    // 操作页面
    public String pageName = "trade";
    // Bug标题
    public String bugTitle = "摇一摇提bug";
    // Bug描述
    public String bugDetail = "摇一摇提bug摇一摇提bug";
    // 图片地址
    public String picUrl;
    // 目标项目
    public int projectId;
    // 目标模块
    public int moduleId;
    // 目标处理人
    public int developerId;

    // 操作人工号
    public void setEmployeeId(String employeeId) {
        // Each String setter ignores null, so setEmployeeId(null) keeps the previous value.
        // Because the fields are public, direct assignment bypasses this guard.
        if (employeeId != null) {
            this.employeeId = employeeId;
        }
    }

    // 操作人手机号
    public void setPhoneNumber(String phoneNumber) {
        if (phoneNumber != null) {
            this.phoneNumber = phoneNumber;
        }
    }

    // UTDID
    public void setUTDID(String UTDID) {
        if (UTDID != null) {
            this.UTDID = UTDID;
        }
    }


    // 操作人昵称
    public void setNickName(String nickName) {
        if (nickName != null) {
            this.nickName = nickName;
        }
    }

    // 操作页面
    public void setPageName(String pageName) {
        // The page name defaults to trade, and the title and detail to fixed text, until a
        // non-null value replaces them.
        if (pageName != null) {
            this.pageName = pageName;
        }

    }

    // Bug标题
    public void setBugTitle(String bugTitle) {
        if (bugTitle != null) {
            this.bugTitle = bugTitle;
        }
    }

    // Bug描述
    public void setBugDetail(String bugDetail) {
        if (bugDetail != null) {
            this.bugDetail = bugDetail;
        }
    }

    // 图片地址
    public void setPicUrl(String picUrl) {
        // picUrl has no default, so it stays null until a non-null URL is set.
        if (picUrl != null) {
            this.picUrl = picUrl;
        }
    }

    // 目标项目
    public void setProjectId(int projectId) {
        // The int setters assign unconditionally; 0 or a negative id is stored as given.
        this.projectId = projectId;
    }

    // 目标模块
    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    // 目标开发人员
    public void setDeveloperId(int developerId) {
        this.developerId = developerId;
    }

}
