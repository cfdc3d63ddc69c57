/*
 * Plain MTOP data object holding agreement popup flags, popup title and text, and an agreement
 * link and title.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AgreementInfo implements IMTOPDataObject {

    public boolean popup;
    public String popupTitle;
    public String popupContent;
    public boolean passDeadline;
    public boolean signNewAggreement;
    public String aggreementUrl;
    public String aggreementTitle;
}
