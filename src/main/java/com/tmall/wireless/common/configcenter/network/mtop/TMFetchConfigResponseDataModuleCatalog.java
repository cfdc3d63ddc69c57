/*
 * Holds one catalog entry of a config module: a numeric id and its content string, stored as part
 * of the module's JSON content column.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TMFetchConfigResponseDataModuleCatalog implements Serializable,IMTOPDataObject {
    static final long serialVersionUID = -1594272481L;

    public long id = 0L;
    public String content = null;
}
