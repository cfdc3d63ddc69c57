/*
 * Response body carrying the list of reasons under result.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReasonListOutData implements IMTOPDataObject{
	public List<Reason> result;
}
