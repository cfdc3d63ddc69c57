/*
 * Keeps the set of system push account nicks, read as a comma-separated value from a remote
 * configuration group. The constructor subscribes to updates of that group, and each update
 * rebuilds the set. If no update has arrived yet, the first isSystemPushAccount call loads the set
 * itself.
 */
package com.taobao.alijk.im.push;

import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import java.util.Arrays;
import java.util.HashSet;

public class SystemPushAccountManager {
	
	private static final String SYSTEM_PUSH_ACCOUNT_GROUP_NAME = "system_push_account_list";
	private static final String SYSTEM_PUSH_ACCOUNT_KEY_NAME = "accounts";
	
	private static SystemPushAccountManager sInstance;
	
	private HashSet<String> mSystemPushAccounts;
	
	public static SystemPushAccountManager getInstance(){
		if(sInstance == null) {
			synchronized (SystemPushAccountManager.class) {
				if(sInstance == null) {
					sInstance = new SystemPushAccountManager();
				}
			}
		}
		return sInstance;
	}
	
	public SystemPushAccountManager() {
		OrangeConfigListenerV1 listenerV1 = new OrangeConfigListenerV1() {
			@Override
			public void onConfigUpdate(String groupName, boolean isFromCache) {
				updateAccounts();
			}
		};
		String[] groups = {SYSTEM_PUSH_ACCOUNT_GROUP_NAME};
		OrangeConfig.getInstance().registerListener(groups, listenerV1);
	}
	
	private void updateAccounts() {
		String accounts = JKOrangeConfigCenterUtil.getInstance().getConfig(SYSTEM_PUSH_ACCOUNT_GROUP_NAME, SYSTEM_PUSH_ACCOUNT_KEY_NAME);
		// The set is replaced, not edited. split does not trim, so "a, b" yields "a" and " b".
		mSystemPushAccounts = new HashSet<String>(Arrays.asList(accounts.split(",")));
	}
	
	public boolean isSystemPushAccount(String nickName){
		if(mSystemPushAccounts == null) {
			updateAccounts();
		}
		// Nicks not in the set return false.
		return mSystemPushAccounts != null && mSystemPushAccounts.contains(nickName);
	}
}
