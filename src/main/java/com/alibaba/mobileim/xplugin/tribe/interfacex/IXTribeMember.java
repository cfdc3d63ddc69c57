/*
 * Describes one member of a tribe, extending YWTribeMember with a readable and writable tribe id,
 * uid, nick, tribe nickname and role, plus getShowName and getTribeMemberShowName for display;
 * getRole returns a String while getTribeRole returns an int.
 */
package com.alibaba.mobileim.xplugin.tribe.interfacex;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;

public interface IXTribeMember extends YWTribeMember{
	
	public long getTribeId();

	
	public void setTribeId(long tribeId);

	
	public String getUid();

	
	public void setUid(String uid);

	
	public String getNick();

	
	public void setNick(String nick);

	
	public String getRole();

	
	public void setRole(String role);
	
	public String getShowName();
	
	public void setTribeNick(String tribeNick);

	
	public String getTribeNick();

	
	public String getTribeMemberShowName(boolean needTranslate);
	

	public int getTribeRole();

	public String getUserId();
	
	public String getAvatarPath();
	
	public String getAppKey();

}
