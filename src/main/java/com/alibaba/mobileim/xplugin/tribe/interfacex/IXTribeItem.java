/*
 * Describes a tribe record as kept and shown by the plugin. It extends YWTribe with setters,
 * per-user settings such as the message receive type, role and own tribe nickname, and
 * getContentValues for writing the record out as Android ContentValues. The constants below give
 * the int codes for the receive, open/closed, cache and at-all settings.
 */
package com.alibaba.mobileim.xplugin.tribe.interfacex;

import android.content.ContentValues;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.gingko.presenter.contact.IContact;

import java.util.List;

public  interface IXTribeItem extends YWTribe{

	public long getTribeId() ;

	
	public void setTribeId(long tribeId);

	
	public String getTribeName() ;

	
	public void setTribeName(String tribeName) ;

	
	public String getTribeIcon();

	
	public void setTribeIcon(String tribeIcon);

	public String getTribeBulletin();

	
	public void setTribeBulletin(String tribeBulletin);
	
	public String getTribeDesc();
	
	public boolean isBlocked();
	
	public String getShowName();
	/**
	 * 查询群介绍
	 */
	public  IXTribeItem getTribeIntroduction(IWxCallback callback);
	
	
	public  List<IContact>getTribeContacts(IWxCallback callback);
	

	public void setMemberCount(int memberCount);
	
	public int getMemberCount();
	
	public void setCheckMode(int checkMode);
	
	public int getCheckMode();
	
	public void setFormalIconUrl(String iconUrl);
	
	public String getFormalIconUrl();
	
	public void setAtFlag(int atFlag);
	
	
	public void setMyTribeNick(String myTribeNick);
	
	public String getMyTribeNick();
	
	public ContentValues getContentValues();
	
	public void setMsgRecType(int msgRecType);
	
	public String getRole();
	
	public void setRole(String role);
	
	/**
	 * Several codes share values: TYPE_REC_AT and TYPE_REC_NOT_ALERT are both 1, and TYPE_REJ_AT
	 * and TYPE_REJ are both 0. A stored int alone therefore can't tell which of those names was
	 * meant, while TYPE_REC is the only code with value 2.
	 */
	public static final int TYPE_REC = 2;//接受消息并且提醒
	public static final int TYPE_REC_AT = 1;//提醒@消息
	public static final int TYPE_REC_NOT_ALERT = 1;//接受消息不提示
	public static final int TYPE_REJ_AT = 0;//屏蔽@消息
	public static final int TYPE_REJ = 0;//拒绝一切消息
	public static final int TYPE_SHOW_TRIBE = 1;//显示群
	public static final int TYPE_OPEN = 1;
	public static final int TYPE_CLOSED = 0;
	public static final int TYPE_CACHE_TRIBE = 0;
	public static final String WXTAG = "&wxasynTag=1";
	public static final int ENABLE_AT_ALL = 1;
	public static final int DISABLE_AT_ALL = 0;
	
	public int getCacheType();

	public YWTribeType getTribeType();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.alibaba.mobileim.gingko.model.tribe.YWTribe#getMasterId()
	 */
	public String getMasterId();

}
