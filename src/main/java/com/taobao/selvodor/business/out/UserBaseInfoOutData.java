/*
 * Carries a user's basic profile for an MTOP response. Every field starts as an empty string, so
 * unset fields read as empty rather than null.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserBaseInfoOutData implements IMTOPDataObject {

    public String userId="";
    public String photoUrl="";
    public String tbUserName="";
    public String phoneNum="";
    public String regionCode="";
    public String regionName="";
    public String provDesc="";
    public String cityDesc="";
    public String userArchiveUrl="";

}
