/*
 * Parcelable MTOP data object holding a user id, the remaining call-service time as a string, a
 * user name and an avatar link. Parceling writes the four strings in a fixed order and the
 * protected constructor reads them back in that same order. CREATOR is the entry point Android
 * uses to rebuild instances and arrays from a Parcel.
 */
package com.taobao.selvodor.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.diandian.util.TaoLog;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetPhoneCallInfoOutData implements Parcelable,IMTOPDataObject {
    // 用户ID
    private String userId;
    // 电话服务时间
    private String currTimeRemain;
    // 用户昵称
    private String userName;
    //头像地址
    private String headUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrTimeRemain() {
        return currTimeRemain;
    }

    /**
     * Parses currTimeRemain as an int, logging an error and returning 0 when the text is null or
     * not a number; for example "120" gives 120, while "12a" or null give 0.
     */
    public int getCurrTimeRemainInt() {
        int timeRemain = 0;
        try {
            timeRemain = Integer.valueOf(currTimeRemain);
        } catch (Exception e) {
            TaoLog.Loge("GetPhoneCallInfoOutData", "getCurrTimeRemainInt throw execption");
        }
        return timeRemain;
    }

    public void setCurrTimeRemain(String currTimeRemain) {
        this.currTimeRemain = currTimeRemain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor; reordering either side
        // would swap fields when the object is rebuilt.
        dest.writeString(this.userId);
        dest.writeString(this.currTimeRemain);
        dest.writeString(this.userName);
        dest.writeString(this.headUrl);
    }

    public GetPhoneCallInfoOutData() {
    }

    protected GetPhoneCallInfoOutData(Parcel in) {
        this.userId = in.readString();
        this.currTimeRemain = in.readString();
        this.userName = in.readString();
        this.headUrl = in.readString();
    }

    public static final Creator<GetPhoneCallInfoOutData> CREATOR = new Creator<GetPhoneCallInfoOutData>() {
        @Override
        public GetPhoneCallInfoOutData createFromParcel(Parcel source) {
            return new GetPhoneCallInfoOutData(source);
        }

        @Override
        public GetPhoneCallInfoOutData[] newArray(int size) {
            return new GetPhoneCallInfoOutData[size];
        }
    };
}
