package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Request of config groups (JSON list of ConfigGroup), with the token and pending receipts. */
public class ConfigDetailInputDO implements IMTOPDataObject {
    public String API_NAME = "mtop.wswitch.config.detail.get";
    public String VERSION = "1.0";
    public String groupNames;
    public String token;
    public String receipt;
    public String appVersion;

    public ConfigDetailInputDO(String groupNames, String token) {
        this.groupNames = groupNames;
        this.token = token;
    }
}
