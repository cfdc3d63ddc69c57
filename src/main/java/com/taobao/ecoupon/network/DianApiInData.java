/*
 * Carries one MTOP API call's settings: name, version, flags, an optional custom domain, an
 * optional RapMock project id and extra string parameters. RemoteBusiness reads it when building a
 * request: it merges _dataParams into the request data and takes the custom domain from it.
 * DianRemoteBusinessExt uses the name, version and RapMock id to choose between a mock fetch and a
 * real call.
 */
package com.taobao.ecoupon.network;

import android.text.TextUtils;

import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DianApiInData implements Serializable, IMTOPDataObject {
    /**
     * Starts false, but the constructor turns it on when the shared config key
     * "all_mtop_need_login" reads exactly "true".
     */
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String API_NAME = "";
    public String VERSION = "1.0";
    // RapMock 项目id
    public String RAP_MOCK_PROJECT_ID;

    /**
     * Stays null until setCustomDomain gets a non-null value; RemoteBusiness reads it through
     * getCustomDomain.
     */
    private String _customDomain = null;


    // API params
    public ConcurrentHashMap<String, String> _dataParams = new ConcurrentHashMap<String, String>();

    public DianApiInData() {
        if ("true".equals(JKOrangeConfigCenterUtil.getInstance().getCommonConfig("all_mtop_need_login"))) {
            NEED_ECODE = true;
        }
    }

    public void setCustomDomain(String customDomain) {
        // A null argument is ignored, so an earlier domain can't be cleared through this setter.
        if (customDomain != null) {
            _customDomain = customDomain;
        }
    }

    public String getCustomDomain() {
        return _customDomain;
    }

    public void clearDataParams() {
        _dataParams.clear();
    }

    public void addDataParam(String key, String value) {
        // ConcurrentHashMap refuses null keys and values, so pairs with either one null are
        // dropped quietly.
        if (key != null && value != null) {
            _dataParams.put(key, value);
        }
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }


    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void openRapMock(String projectId) {
        RAP_MOCK_PROJECT_ID = projectId;
    }

    public boolean isRapMock() {
        // Null and "" both count as off, so openRapMock(null) or openRapMock("") turns mock mode
        // off.
        return !TextUtils.isEmpty(RAP_MOCK_PROJECT_ID);
    }

    public String getRapMockProjectId() {
        return RAP_MOCK_PROJECT_ID;
    }
}
