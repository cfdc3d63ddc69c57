/*
 * Request object for the MTOP call that fetches the stable config. The uppercase fields name the
 * API, its version and whether an ecode or a session is needed. The lowercase fields carry the
 * trigger, the client's data version and its client version.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TMFetchConfigRequest implements IMTOPDataObject {
    public String API_NAME = "com.tmall.yosemite.config.center.api.interfaces.ConfigCenterService.fetchStableConfig";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public long trigger = 0;
    public long dataVersion = 0L;
    public String dataClientVersion = null;
}
