/*
 * Base request object for MTOP calls. Public fields carry the API name, version, encode and
 * session flags, and an optional mock project id. _dataParams holds extra key/value pairs that
 * MonitorRemoteBusiness merges into the payload, and _customDomain holds an optional custom
 * domain.
 */
package com.taobao.selvodor.monitor.network.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ApiInData implements Serializable, IMTOPDataObject {
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String API_NAME = "";
    public String VERSION = "1.0";
    private String _customDomain = null;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why addDataParam filters them out
     * before putting.
     */
    public ConcurrentHashMap<String, String> _dataParams = new ConcurrentHashMap<>();
    public String RAP_MOCK_PROJECT_ID;

    /**
     * A null argument is ignored, so this setter cannot clear a custom domain that is already set.
     */
    public void setCustomDomain(String _customDomain) {
        if(_customDomain != null) {
            this._customDomain = _customDomain;
        }

    }

    public String getCustomDomain() {
        return this._customDomain;
    }

    public void clearDataParams() {
        this._dataParams.clear();
    }

    /**
     * Pairs with a null key or value are skipped silently, and an existing key is overwritten.
     */
    public void addDataParam(String key, String value) {
        if(key != null && value != null) {
            this._dataParams.put(key, value);
        }

    }

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void openRapMock(String projectId) {
        this.RAP_MOCK_PROJECT_ID = projectId;
    }

    /**
     * Mock mode is on whenever the project id is neither null nor empty.
     */
    public boolean isRapMock() {
        return !TextUtils.isEmpty(this.RAP_MOCK_PROJECT_ID);
    }

    public String getRapMockProjectId() {
        return this.RAP_MOCK_PROJECT_ID;
    }
}
