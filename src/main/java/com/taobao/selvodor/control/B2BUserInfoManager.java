/*
 * Stores four per-user strings (company name, city code, channel id and scope ids) in a private
 * SharedPreferences file, with every key suffixed by the logged-in user id. Each setter updates an
 * in-memory field and commits it to preferences. Each getter returns the field and reads
 * preferences only when the field is empty. setPurchaserBaseInfo takes a purchaser JSON payload
 * and feeds its basicInfo, deliverInfo and qualificationInfo sections into those setters.
 */
package com.taobao.selvodor.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;

/**
 * <p>
 *     用户B2B基础信息管理类
 * </p>
 */
public class B2BUserInfoManager {
	private static final String TAG = "B2BUserInfoManager";
	/**
	 * Created lazily under the class lock in getInstance and set back to null by destroy.
	 */
	private static B2BUserInfoManager sInstance;
	private SharedPreferences mSharedPreferences;

	private static final String SP_FILE_NAME = "B2B_USER_INFO";

	private static final String KEY_COMPANY_NAME = "company_name";
	private static final String KEY_CITY_CODE = "city_code";
	private static final String KEY_CHANNEL_ID = "channel_id";
	private static final String KEY_SCOPE_IDS = "scope_ids";

	private String mCompanyName;
	private String mCityCode;
	private String mChannelId;
	private String mScopeIds;

	public static synchronized B2BUserInfoManager getInstance() {
		if (sInstance == null) {
			sInstance = new B2BUserInfoManager();
		}
		return sInstance;
	}

	/**
	 * The application from GlobalConfig must already be available when getInstance first runs.
	 */
	private B2BUserInfoManager() {
		mSharedPreferences = GlobalConfig.getApplication()
				.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Only drops the singleton reference, so the next getInstance builds a fresh instance whose
	 * fields start null and reload from preferences.
	 */
	public void destroy() {
		sInstance = null;
	}

	/**
	 * With user id 123, for example, company_name becomes company_name123, so each logged-in user
	 * gets separate preference entries.
	 */
	public String getKey(String key) {
		return key + Login.getUserId();
	}

	public String getCompanyName() {
		// An empty field also triggers the read, so a stored empty value is read again from
		// preferences on every call.
		if (TextUtils.isEmpty(mCompanyName)) {
			mCompanyName = mSharedPreferences.getString(getKey(KEY_COMPANY_NAME), "");
		}
		TaoLog.Logd(TAG, "getCompanyName:" + mCompanyName);
		return mCompanyName;
	}

	public void setCompanyName(String companyName) {
		mCompanyName = companyName;
		// Null becomes empty so neither the field nor the stored value is ever null, and commit
		// writes synchronously; the other setters follow the same pattern.
		if (mCompanyName == null) {
			mCompanyName = "";
		}
		mSharedPreferences.edit().putString(getKey(KEY_COMPANY_NAME), mCompanyName).commit();
		TaoLog.Logd(TAG, "setCompanyName:" + mCompanyName);
	}

	public String getCityCode() {
		if (TextUtils.isEmpty(mCityCode)) {
			mCityCode = mSharedPreferences.getString(getKey(KEY_CITY_CODE), "");
		}
		TaoLog.Logd(TAG, "getCityCode:" + mCityCode);
		return mCityCode;
	}

	public void setCityCode(String cityCode) {
		mCityCode = cityCode;
		if (mCityCode == null) {
			mCityCode = "";
		}
		mSharedPreferences.edit().putString(getKey(KEY_CITY_CODE), mCityCode).commit();
		TaoLog.Logd(TAG, "setCityCode:" + mCityCode);
	}

	/**
	 * Alias for getChannelId; the channel id is filled from the JSON property field.
	 */
	@Deprecated
	public String getProperty() {
		return getChannelId();
	}

	public String getChannelId() {
		if (TextUtils.isEmpty(mChannelId)) {
			mChannelId = mSharedPreferences.getString(getKey(KEY_CHANNEL_ID), "");
		}
		TaoLog.Logd(TAG, "getChannelId:" + mChannelId);
		return mChannelId;
	}

	public void setChannelId(String property) {
		mChannelId = property;
		if (mChannelId == null) {
			mChannelId = "";
		}
		mSharedPreferences.edit().putString(getKey(KEY_CHANNEL_ID), mChannelId).commit();
		TaoLog.Logd(TAG, "setChannelId:" + mChannelId);
	}

	public void setScopeIds(String scopeIds) {
		mScopeIds = scopeIds;
		if (mScopeIds == null) {
			mScopeIds = "";
		}
		mSharedPreferences.edit().putString(getKey(KEY_SCOPE_IDS), mScopeIds).commit();
		TaoLog.Logd(TAG, "setScopeIds:" + mScopeIds);
	}

	public String getScopeIds() {
		if (TextUtils.isEmpty(mScopeIds)) {
			mScopeIds = mSharedPreferences.getString(getKey(KEY_SCOPE_IDS), "");
		}
		TaoLog.Logd(TAG, "getScopeIds:" + mScopeIds);
		return mScopeIds;
	}

	public void setPurchaserBaseInfo(String jsonString) {
		// Null or empty input is only logged, and nothing stored changes.
		if (TextUtils.isEmpty(jsonString)) {
			TaoLog.Loge(TAG, "setPurchaserBaseInfo:" + jsonString);
		} else {
			setPurchaserBaseInfo(JSON.parseObject(jsonString));
		}
	}

	public void setPurchaserBaseInfo(JSONObject rootJSONObject) {
		TaoLog.Logd(TAG, "setPurchaserBaseInfo:" + rootJSONObject);
		if (rootJSONObject == null) {
			TaoLog.Loge(TAG, "setPurchaserBaseInfo:null");
			return;
		}
		// A missing section leaves its fields unchanged, but scope ids are always rewritten below,
		// to empty when no scope list is present.
		JSONObject basicInfo = rootJSONObject.getJSONObject("basicInfo");
		if (basicInfo != null) {
			setCompanyName(basicInfo.getString("name"));
			setChannelId(basicInfo.getString("property"));
		}

		JSONObject deliverInfo = rootJSONObject.getJSONObject("deliverInfo");
		if (deliverInfo != null) {
			setCityCode(deliverInfo.getString("deliverAreaCode"));
		}

		setScopeIds(readScopeIds(rootJSONObject));
	}

	/**
	 * Joins non-empty scopeId values with a trailing comma: the list
	 * [{scopeId:12},{scopeId:""},{scopeId:7}] gives "12,7,", and a missing list gives "".
	 */
	private String readScopeIds(JSONObject rootJSONObject) {
		StringBuilder builder = new StringBuilder();
		JSONObject qualificationInfo = rootJSONObject.getJSONObject("qualificationInfo");
		if (qualificationInfo != null) {
			JSONArray array = qualificationInfo.getJSONArray("scopeList");
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					JSONObject object = array.getJSONObject(i);
					if (object != null) {
						String id = object.getString("scopeId");
						if (!TextUtils.isEmpty(id)) {
							builder.append(id).append(",");
						}
					}
				}
			}
		}
		return builder.toString();
	}
}
