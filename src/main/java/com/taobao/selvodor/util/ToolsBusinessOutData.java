/*
 * An MTOP data object holding three public string fields.
 */
package com.taobao.selvodor.util;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ToolsBusinessOutData implements IMTOPDataObject {
    public String allInfoData;
    public String requestData;
    public String responseData;
}
