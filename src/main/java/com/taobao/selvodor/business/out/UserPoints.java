/*
 * Holds a user's points summary: total points, whether the user joined an activity, the user id
 * and a link to the points page. Every value, including the count and the join flag, is kept as a
 * string, so callers compare or parse text rather than numbers or booleans.
 */
package com.taobao.selvodor.business.out;

public class UserPoints {
    private String totalPoint;
    private String isJoinActivity;
    private String userId;
    private String myTotalPointUrl;

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getIsJoinActivity() {
        return isJoinActivity;
    }

    public void setIsJoinActivity(String isJoinActivity) {
        this.isJoinActivity = isJoinActivity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMyTotalPointUrl() {
        return myTotalPointUrl;
    }

    public void setMyTotalPointUrl(String myTotalPointUrl) {
        this.myTotalPointUrl = myTotalPointUrl;
    }
}
