/* Stand-in for the push SDK's notification description, as the push parsers fill it. */
package com.alibaba.tcms.notice;

public class NoticeVO {
    public String appId;
    public String title;
    public String content;
    public String action;
    public String iconUrl;
    public long notifyTime;
    public boolean vibrate;
    public boolean tip;
    public int smallIconId;
    public int ticketIconId;
    public int largeIconId;
    public int soundId;
    public String soundUriStr;
    public boolean needBadger;
}
