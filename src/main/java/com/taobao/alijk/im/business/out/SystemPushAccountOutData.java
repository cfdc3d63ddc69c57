/*
 * Response object holding a list of system account ids and a data version.
 */
package com.taobao.alijk.im.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SystemPushAccountOutData implements IMTOPDataObject{
    public List<String> systemAccountList;
    public String dataVersion;
}
