/*
 * Web-view JS bridge plugin for social actions on a page: comment, praise, follow and a hybrid
 * request action. Each instance keeps praise state (a flag, a count and a pending callback id),
 * follow state with its own callback id, and a TMSocialWindow.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * 社交插件(评论/点赞/关注)
 * 
 * 
 */
public class TMSocialPlugin extends WVApiPlugin {

	private static final String ACTION_COMMENT = "comment";
	private static final String ACTION_PRAISE = "praise";
	private static final String ACTION_FOLLOW = "follow";
	private static final String ACTION_HYBIRDMTOP = "hybridMtop";

	private boolean isFavor = false;
	private String mFavorCallBackId;
	private int mFavorCount = 0;
	private boolean isFollow = false;
	private String mFollowCallBackId;
	private TMSocialWindow mSocialWindow;

	@Override
	public boolean execute(final String action, final String params, final WVCallBackContext callbackContext) {
		return false;
	}

}
