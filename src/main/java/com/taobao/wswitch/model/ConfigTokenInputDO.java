/*
 * Token request body: only appVersion varies, while API_NAME and VERSION are fixed values.
 */
package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Request of a config token. */
public class ConfigTokenInputDO implements IMTOPDataObject {
    public String API_NAME = "mtop.wswitch.config.token.get";
    public String VERSION = "1.0";
    public String appVersion;
}
