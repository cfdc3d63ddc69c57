/*
 * Builds the ordered list of share targets available on the device. Controllers come either from
 * the full constructor or from the short constructor followed by the create calls; each stays null
 * without an ID. getShareAppList adds third-party apps found through an image ACTION_SEND query,
 * plus platforms whose controller exists and whose app reports support. Every entry must also pass
 * tmsConfig.support. Entries are ordered by fixed slots, and SMS, Copy and the Laiwang activity
 * entry follow in that order.
 */
package com.ut.share.data;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ut.share.SharePlatform;
import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.ThirdpartsExecutor;
import com.ut.share.sdk.ShareLaiwangController;
import com.ut.share.sdk.ShareWangxinController;
import com.ut.share.sdk.ShareWeixinController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShareAppProvider {
	private Activity mContext;
	private  ShareWeixinController weixinController;
	private  ShareWangxinController shareWangxinController;
	private  ShareLaiwangController shareLaiwangController;
	
	
	/**
	 * Decides for each platform whether it may appear; it is built from the caller's disabled set.
	 */
	private ShareTMSConfig tmsConfig; 
	
	
	public ShareAppProvider(Activity context,String weixinAppID,String wangxinAppID,
			String laiwangAppID,String laiwangScretID,String pakageName,String appName,Set<SharePlatform> disableSharePlatforms){
		mContext = context;
		// Weixin and Wangxin need only a non-null ID, so an empty string still creates a
		// controller. Laiwang needs both its ID and its secret to be non-empty.
		if(weixinAppID!=null){
	     weixinController = new ShareWeixinController(mContext, weixinAppID);
		}
		if(wangxinAppID!=null){
		 shareWangxinController = new ShareWangxinController(context, wangxinAppID);
		}
		if (!TextUtils.isEmpty(laiwangAppID) && !TextUtils.isEmpty(laiwangScretID)) {
			shareLaiwangController = new ShareLaiwangController(context, laiwangAppID, laiwangScretID, pakageName, appName);
		}
		tmsConfig = new ShareTMSConfig(context,disableSharePlatforms);
	}
	/**
	 * Leaves every controller null until the create methods are called, so a bare instance offers
	 * only the non-controller platforms.
	 */
	public ShareAppProvider(Activity c,Set<SharePlatform> disableSharePlatforms) {
		mContext = c;
		tmsConfig = new ShareTMSConfig(c, disableSharePlatforms);
	}
	
	
	/**
	 * A null ID keeps whatever controller already exists.
	 */
	public void createWeixinController(String weixinAppID){
		if(weixinAppID!=null){
			weixinController = new ShareWeixinController(mContext, weixinAppID);
		}
	}
	
	public void createWangxinController( String wangxinAppID){
		if(wangxinAppID!=null){
			 shareWangxinController = new ShareWangxinController(mContext, wangxinAppID);
			}
	}
	
	public void createLaiwangController(String appID,String secretId,String pakage,String appName){
		if(!TextUtils.isEmpty(appID) && !TextUtils.isEmpty(secretId)){
			this.shareLaiwangController = new ShareLaiwangController(mContext, appID, secretId, pakage, appName);
		}
	}
	
	public ArrayList<ShareAppInfo> getShareAppList() {
		// Only apps that accept an image send are considered for Sina Weibo, QZone and Tencent
		// Weibo.
		Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
		shareIntent.setType("image/*");
		ArrayList<ShareAppInfo> nameList = new ArrayList<ShareAppInfo>();
		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(shareIntent, 0);
		// Indexed like the query result; entries that match no known package stay null.
		ShareAppInfo shareAppName[] = new ShareAppInfo[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ShareAppInfo name = getThirdPartsAppName(
					list.get(i).activityInfo.packageName,
					list.get(i).activityInfo.name);
			if (name != null) {
				shareAppName[i] = name;
			}
		}
		// One slot per enum value, filled at fixed indices that set the display order: 0 Sina
		// Weibo, 1 Laiwang chat, 2 Laiwang share, 3 Weixin, 4 Pengyouquan, 5 Wangxin, 6 Tencent
		// Weibo, 7 QZone, 8 SMS. The enum therefore needs at least nine values.
		ShareAppInfo[] sortName = new ShareAppInfo[SharePlatform.values().length];
		// 来往分享
		if (null != shareLaiwangController
				&& tmsConfig.support(SharePlatform.LaiwangChat)
				&& (shareLaiwangController.isLWAppSupportSession())) {
			// All three Laiwang entries use the same session-support check; only their tmsConfig
			// flags differ.
			ShareAppInfo name = new ShareAppInfo();
			name.setSpt(SharePlatform.LaiwangChat);
			name.setName("来往");
			name.setExecutor(ExecutorFactory.makeExecutor(mContext,
					SharePlatform.LaiwangChat, null, null,
					shareLaiwangController));
			sortName[1] = name;
		}

		// 来往动态
		if (null != shareLaiwangController
				&& tmsConfig.support(SharePlatform.LaiwangShare)
				&& (shareLaiwangController.isLWAppSupportSession())) {
			ShareAppInfo name = new ShareAppInfo();
			name.setSpt(SharePlatform.LaiwangShare);
			name.setName("来往动态");
			name.setExecutor(ExecutorFactory.makeExecutor(mContext,
					SharePlatform.LaiwangShare, null, null,
					shareLaiwangController));
			sortName[2] = name;
		}

		// 微信
		if ((null != weixinController && weixinController
				.isWXAppSupportSession())&& tmsConfig.support(SharePlatform.Weixin)) {

			ShareAppInfo name = new ShareAppInfo();
			name.setSpt(SharePlatform.Weixin);
			name.setName("微信");
			name.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.Weixin,
					weixinController, null, null));
			sortName[3] = name;
		}

		// 微信朋友圈
		if ((null != weixinController && weixinController
				.isWXAppSupportTimeline()) && tmsConfig.support(SharePlatform.WeixinPengyouquan)) {
			// Unlike the Weixin chat entry, this one requires timeline support, so an installed
			// app may offer chat without Pengyouquan.
			ShareAppInfo name = new ShareAppInfo();
			name.setSpt(SharePlatform.WeixinPengyouquan);
			name.setName("朋友圈");
			name.setExecutor(ExecutorFactory.makeExecutor(mContext,
					SharePlatform.WeixinPengyouquan, weixinController, null,
					null));
			sortName[4] = name;
		}

		// 旺信分享
		if ((null != shareWangxinController && shareWangxinController
				.isWWAppAvaliable()) && tmsConfig.support(SharePlatform.Wangxin)) {
			ShareAppInfo name = new ShareAppInfo();
			name.setSpt(SharePlatform.Wangxin);
			name.setName("旺信");
			name.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.Wangxin,
					null, shareWangxinController, null));
			sortName[5] = name;
		}

		// If several resolved activities belong to listed Weibo packages, the last one in query
		// order takes slot 0.
		for (int i = 0; i < shareAppName.length; i++) {
			if (shareAppName[i] != null) {			
				if (shareAppName[i].getSpt() == SharePlatform.SinaWeibo) {
					sortName[0] = shareAppName[i];
				} else if (shareAppName[i].getSpt() == SharePlatform.TencentWeibo) {
					sortName[6] = shareAppName[i];
				} else if (shareAppName[i].getSpt() == SharePlatform.QZone) {
					sortName[7] = shareAppName[i];
				}else if(shareAppName[i].getSpt()==SharePlatform.SMS){
					sortName[8] = shareAppName[i];
				}
			}
		}
		
		// Gaps are dropped and the remaining slots are kept in index order.
		for (int i = 0; i < sortName.length; i++) {
			if (sortName[i] != null) {
				nameList.add(sortName[i]);
			}
		}
	
		// 短信
		if ((android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.HONEYCOMB ||
				android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
				&& tmsConfig.support(SharePlatform.SMS)) {
			// SMS is offered below HONEYCOMB or from ICE_CREAM_SANDWICH on, so it is left out on
			// API 11 to 13.
			ShareAppInfo name = new ShareAppInfo();
			name.setName("短信");
			name.setSpt(SharePlatform.SMS);
			name.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.SMS, null, null, null));
			nameList.add(name);
		}
		
		// 复制
		if(tmsConfig.support(SharePlatform.Copy)){
			// Copy depends only on tmsConfig and needs no installed app.
			ShareAppInfo name = new ShareAppInfo();
			name.setName("复制");
			name.setSpt(SharePlatform.Copy);
			name.setExecutor(ExecutorFactory.makeExecutor(mContext,SharePlatform.Copy,null,null,null));
			nameList.add(name);
		}
		
		//来往免单
		if (null != shareLaiwangController
				&& tmsConfig.support(SharePlatform.LaiwangActivity)
				&& (shareLaiwangController.isLWAppSupportSession())) {
			// Appended after Copy, outside the slot ordering, so it is always last when present.
			ShareAppInfo name = new ShareAppInfo();
			name.setSpt(SharePlatform.LaiwangActivity);
			name.setName("来往免单");
			name.setExecutor(ExecutorFactory.makeExecutor(mContext,
					SharePlatform.LaiwangActivity, null, null,
					shareLaiwangController));
			nameList.add(name);
		}
		// Never null, but it can be empty when nothing is installed or allowed.
		return nameList;
	}

	/**
	 * The package name is compared in lowercase against WEIBO_PACKAGES and the two literal package
	 * names. Any other package, a disabled platform or a null name gives null.
	 */
	private ShareAppInfo getThirdPartsAppName(String packageName,
			String activityName) {
		ShareAppInfo shareAppInfo = null;
		if (packageName != null && activityName != null) {
			String tempPackageName = packageName.toLowerCase();
			if (ShareTMSConfig.WEIBO_PACKAGES.contains(tempPackageName) && tmsConfig.support(SharePlatform.SinaWeibo)) {
				shareAppInfo = new ShareAppInfo();
				shareAppInfo.setSpt(SharePlatform.SinaWeibo);
				shareAppInfo.setName("新浪微博");
				shareAppInfo.setExecutor(ExecutorFactory.makeExecutor(mContext,
						SharePlatform.SinaWeibo, null, null, null));
			} else if(tempPackageName.equals("com.qzone") && tmsConfig.support(SharePlatform.QZone)){
				shareAppInfo = new ShareAppInfo();
				shareAppInfo.setSpt(SharePlatform.QZone);
				shareAppInfo.setName("QQ空间");
				shareAppInfo.setExecutor(ExecutorFactory.makeExecutor(mContext,
						SharePlatform.QZone, null, null, null));
				
			} else if(tempPackageName.equals("com.tencent.wblog") && tmsConfig.support(SharePlatform.TencentWeibo)){
				shareAppInfo = new ShareAppInfo();
				shareAppInfo.setSpt(SharePlatform.TencentWeibo);
				shareAppInfo.setName("腾讯微博");
				shareAppInfo.setExecutor(ExecutorFactory.makeExecutor(mContext,
						SharePlatform.TencentWeibo, null, null, null));
			}
			
			// The executor receives the exact package and activity found by the query, with the
			// package in its original case. The cast assumes the factory builds a
			// ThirdpartsExecutor for these three platforms.
			if (shareAppInfo != null) {
				ThirdpartsExecutor.ThirdPartsInfo third = new ThirdpartsExecutor.ThirdPartsInfo();
				third.packageName = packageName;
				third.activityName = activityName;
				((ThirdpartsExecutor) (shareAppInfo.getExecutor())).setThirdPartsInfo(third);

			}
		}	
		
		
		
		return shareAppInfo;
	}
	
}
