/*
 * Holds an upload call's result as one public string in an MTOP response.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadFileOutData implements IMTOPDataObject{

    public String result;
}
