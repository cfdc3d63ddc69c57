/*
 * Returns true (filter out) for any app key outside the three listed; within them, only the single
 * listed nick is filtered and all others pass.
 */
package com.taobao.alijk.im;

import com.taobao.alijk.im.push.PushFilterManager;

public class B2BPushFilter implements PushFilterManager.IPushFilter {

	@Override
	public boolean needFilter(String nick, String appkey) {
		if("24320563".equals(appkey) || "cntaobao".equals(appkey) || "cnhhupan".equals(appkey)) {
			if("935754".equals(nick)) {
				return true;
			}
		}else {
			return true;
		}
		return false;
	}

}
