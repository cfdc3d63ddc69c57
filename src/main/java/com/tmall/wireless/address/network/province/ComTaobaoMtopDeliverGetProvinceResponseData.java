/*
 * Payload of the province reply, a public list of Division records with no accessors.
 */
package com.tmall.wireless.address.network.province;

import com.tmall.wireless.address.db.Division;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetProvinceResponseData implements IMTOPDataObject {
    public List<Division> province;

}
