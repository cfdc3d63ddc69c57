/*
 * Wraps a single UserPoints object as the activityInfo payload of a serializable MTOP response,
 * read and written through its getter and setter.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserPointsOutData implements Serializable, IMTOPDataObject {

    private UserPoints activityInfo;

    public UserPoints getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(UserPoints activityInfo) {
        this.activityInfo = activityInfo;
    }
}
