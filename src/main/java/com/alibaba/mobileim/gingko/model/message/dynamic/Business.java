/*
 * Holds the header fields of a dynamic card as plain public fields with no logic; the action stays
 * raw JSON text.
 */
package com.alibaba.mobileim.gingko.model.message.dynamic;

/**
 * 动态卡片的头部信息：标题、摘要、图标、分组、降级方式、过期时间和动作（JSON）。
 */
public class Business {
    public String mTitle;
    public String mSummary;
    public String mIcon;
    public String mGroupid;
    public int mGroupType;
    public String mDegreeText;
    public String mDegreeType;
    public int mDegradeDefaultType;
    public int mExpTime;
    public String mActionJson;
}
