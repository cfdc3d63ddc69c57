/*
 * Holds one group record as public MTOP data fields, filled by the six-argument constructor in
 * argument order, and checks whether an id appears in the comma-separated oi text.
 */
package com.taobao.wswitch.model;

import com.taobao.wswitch.util.StringUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class XcmdGroupEntity implements IMTOPDataObject{

	public XcmdGroupEntity(){
		
	}
	
	public XcmdGroupEntity(long id, String groupName, String refer, String version,
			int status,String overWriteIds) {
		this.i = id;
		this.g = groupName;
		this.r = refer;
		this.v = version;
		this.s = status;
		this.oi = overWriteIds;
	}
	
	public long i;
	public String g;
	public String r;
	public String v;
	public int s;
	public String oi;
	
	/**
	 * A blank overwrite id list matches every positive id.
	 */
	public boolean isOiContainsId(Long paramId){
		boolean isContains = true;
		// Null, zero and negative ids give false before oi is read; otherwise a piece must equal
		// the id's decimal text, e.g. oi "3,17" matches 17 but "3, 17" does not, as pieces are not
		// trimmed.
		if(null != paramId && paramId > 0l){
			if(!StringUtils.isBlank(oi)){
				String[] ids = oi.split(",");
				String sb = String.valueOf(paramId);
				for(String id :ids){
					if(id.equalsIgnoreCase(sb)){
						return isContains;
					}
				}
				isContains = false;
			}
		}else{
			isContains = false;
		}
		
		return isContains;
	}
}
