/*
 * Maps a user id to a shop id, using an in-memory map guarded by the instance lock and a private
 * SharedPreferences file from YWChannel's application. Reads check the map first and fall back to
 * the file. Writes update both, but only when the id differs from the map entry. clean() empties
 * only the map, so persisted ids can still be read afterwards.
 */
package com.taobao.alijk.im.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;

import java.util.HashMap;
import java.util.Map;

public class UserShopInfoHelper {
	
	public static class ShopInfo {
		
		public String mShopId;
		
		public ShopInfo(String shopId) {
			mShopId = shopId;
		}
		
		/**
		 * A null argument, or one with an empty id, never matches.
		 */
		public boolean equals(ShopInfo shopInfo) {
			if(shopInfo != null && !TextUtils.isEmpty(shopInfo.mShopId)) {
				return shopInfo.mShopId.equals(mShopId);
			}
			return false;
		}
		
	}
	
	private static final String SP_USER_SHOPINFO = "selvodor_sp_user_shopinfo";
	
	private static UserShopInfoHelper sInstance = new UserShopInfoHelper();
	private Map<String, ShopInfo> mUserShopInfoMap;
	
	public static UserShopInfoHelper getInstance(){
		return sInstance;
	}
	
	private UserShopInfoHelper() {
		mUserShopInfoMap = new HashMap<String, ShopInfo>();
	}
	
	public ShopInfo getShopInfoByUser(String uesrId) {
		synchronized (this) {
			ShopInfo shopInfo = mUserShopInfoMap.get(uesrId);
			if(shopInfo == null) {
				// On a map miss, a new ShopInfo is built from the stored id on each call and is
				// not put into the map; an absent or empty value gives null.
				SharedPreferences sharedPreferences = YWChannel.getApplication().getSharedPreferences(SP_USER_SHOPINFO, Context.MODE_PRIVATE);
				String shopId = sharedPreferences.getString(uesrId, null);
				if(!TextUtils.isEmpty(shopId)) {
					shopInfo = new ShopInfo(shopId);
				}
			}
			return shopInfo;
		}
	}
	
	public void saveShopInfoToUser(String userId, ShopInfo shopInfo) {
		synchronized (this) {
			if(shopInfo != null && !TextUtils.isEmpty(shopInfo.mShopId)) {
				ShopInfo oldShopInfo = mUserShopInfoMap.get(userId);
				// The comparison is only against the in-memory entry, so after clean() the same id
				// is written to preferences again.
				if(!shopInfo.equals(oldShopInfo)) {
					mUserShopInfoMap.put(userId, shopInfo);
					SharedPreferences sharedPreferences = YWChannel.getApplication().getSharedPreferences(SP_USER_SHOPINFO, Context.MODE_PRIVATE);
					sharedPreferences.edit().putString(userId, shopInfo.mShopId).apply();
				}
			}
		}
	}
	
	public void clean() {
		synchronized (this) {
			mUserShopInfoMap.clear();
		}
	}
}
