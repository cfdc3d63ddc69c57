/*
 * Response body whose only content is a boolean result flag.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ResultOutData implements IMTOPDataObject{
	public boolean result;
}
