/*
 * Parsed config payload: the module list, plus the platform, client version and data version it
 * belongs to. It also records whether the payload is incremental and carries an interval value
 * that defaults to 30.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TMFetchConfigResponseData implements Serializable,IMTOPDataObject {
    static final long serialVersionUID = 2129383822L;
    public List<TMFetchConfigResponseDataModule> moduleList = new ArrayList<TMFetchConfigResponseDataModule>();
    public String platform = null;
    public String clientVersion = null;
    public long dataVersion = 0;
    public boolean incremental = false;
    public long interval = 30L;
}
