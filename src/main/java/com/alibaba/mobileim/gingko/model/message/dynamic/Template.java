/*
 * Holds the parsed fields of one template message as plain mutable state. Each field has a getter
 * and a setter, and nothing is validated, so any field may be null or zero until a caller sets it.
 * The only derived value is getTimeInMillisecond, which scales the stored time by 1000. Every
 * other accessor returns exactly what was last set, and a BaseTemplateMsg can be attached by
 * reference alongside the scalar fields.
 */
package com.alibaba.mobileim.gingko.model.message.dynamic;

import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;

/**
 * Fields start at Java defaults (Strings null, ints and longs 0, wd 0.0), so readers must handle
 * unset values themselves.
 */
public class Template {
    private String tmp;
    private String authorAppkey;
    private int tmpid;
    private String title;
    private String summary;
    private String icon;
    private String groupid;
    private int groupType;
    private String degreeText;
    private String degreeType;
    /**
     * Kept as an int with no unit conversion; the getter and setter pass it through unchanged.
     */
    private int expiretime;
    private String content;
    private String action;
    private String usertrackArgs;
    private String data;
    private String layout;
    private String bgLeft;
    private String bgRight;
    private String bgCenter;
    /**
     * The only floating-point field; it is stored and returned exactly as given.
     */
    private double wd;
    /**
     * Held by reference: setmTemplateMsg stores the passed object itself, so later changes to that
     * object show through getmTemplateMsg.
     */
    private BaseTemplateMsg mTemplateMsg;
    private String extraTips;

    private String mAuthorId;

    /**
     * Treated as seconds by getTimeInMillisecond, which multiplies it by 1000, while setmTime and
     * getmTime use the raw value.
     */
    private long mTime;

    /**
     * Kept as a long on its own; no link to mCvsId or mAuthorId is stored or checked here.
     */
    private long mMsgId;
    private String mCvsId;
    private String authorUserId;
    private String authorUserName;

    public String getContent() {
        return content;
    }

    /**
     * Content is stored as given; nothing ties it to data or layout.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getmCvsId() {
        return mCvsId;
    }

    public void setmCvsId(String mCvsId) {
        this.mCvsId = mCvsId;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public int getTmpid() {
        return tmpid;
    }

    public void setTmpid(int tmpid) {
        this.tmpid = tmpid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getDegreeText() {
        return degreeText;
    }

    public void setDegreeText(String degreeText) {
        this.degreeText = degreeText;
    }

    public String getDegreeType() {
        return degreeType;
    }

    public void setDegreeType(String degreeType) {
        this.degreeType = degreeType;
    }

    public int getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(int expiretime) {
        this.expiretime = expiretime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUsertrackArgs() {
        return usertrackArgs;
    }

    public void setUsertrackArgs(String usertrackArgs) {
        this.usertrackArgs = usertrackArgs;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getBgLeft() {
        return bgLeft;
    }

    public void setBgLeft(String bgLeft) {
        this.bgLeft = bgLeft;
    }

    public String getBgRight() {
        return bgRight;
    }

    public void setBgRight(String bgRight) {
        this.bgRight = bgRight;
    }

    public String getBgCenter() {
        return bgCenter;
    }

    public void setBgCenter(String bgCenter) {
        this.bgCenter = bgCenter;
    }

    public double getWd() {
        return wd;
    }

    public void setWd(double wd) {
        this.wd = wd;
    }

    public BaseTemplateMsg getmTemplateMsg() {
        return mTemplateMsg;
    }

    /**
     * Accepts null, which leaves no message attached.
     */
    public void setmTemplateMsg(BaseTemplateMsg mTemplateMsg) {
        this.mTemplateMsg = mTemplateMsg;
    }

    public String getExtraTips() {
        return extraTips;
    }

    public void setExtraTips(String extraTips) {
        this.extraTips = extraTips;
    }

    public String getmAuthorId() {
        return mAuthorId;
    }

    public void setmAuthorId(String mAuthorId) {
        this.mAuthorId = mAuthorId;
    }

    public long getmTime() {
        return mTime;
    }

    /**
     * Must be in the unit getTimeInMillisecond assumes; a value already in milliseconds here would
     * make getTimeInMillisecond return a figure 1000 times too large.
     */
    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    public long getmMsgId() {
        return mMsgId;
    }

    public void setmMsgId(long mMsgId) {
        this.mMsgId = mMsgId;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getAuthorAppkey() {
        return authorAppkey;
    }

    public void setAuthorAppkey(String authorAppkey) {
        this.authorAppkey = authorAppkey;
    }

    /**
     * Converts the stored seconds to milliseconds with long arithmetic. For example, mTime
     * 1,500,000,000 gives 1,500,000,000,000, and an unset time gives 0.
     */
    public long getTimeInMillisecond() {
        return mTime * 1000;
    }

    /**
     * Stored independently of authorUserId; nothing here keeps the two consistent.
     */
    public void setAuthorUserName(String authorUserName) {
        this.authorUserName = authorUserName;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }
}
