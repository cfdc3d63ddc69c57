/*
 * MTOP data object carrying one boolean video flag, false until set, through a getter and setter.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppConfigOutData implements IMTOPDataObject {

    private boolean videoFlag;

    public boolean isVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
    }

}
