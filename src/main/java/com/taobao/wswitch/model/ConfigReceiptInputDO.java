/*
 * Request body for one receipt. The group name, version, token, id and error text are all held as
 * strings, and API_NAME and VERSION hold the receipt endpoint and its version.
 */
package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Receipt of one config group update sent to the server. */
public class ConfigReceiptInputDO implements IMTOPDataObject {
    public String API_NAME = "mtop.wswitch.config.receipt";
    public String VERSION = "1.0";
    public String groupName;
    public String version;
    public String token;
    public String id;
    public String error;

    public ConfigReceiptInputDO(String groupName, String version, String token, String id, String error) {
        this.groupName = groupName;
        this.version = version;
        this.token = token;
        this.id = id;
        this.error = error;
    }
}
