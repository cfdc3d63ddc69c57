/*
 * Deletes one user from shop recent contacts by sending command 4103 over the TCP channel, then
 * turns the JSON reply into calls on the caller's callback. internalRequest fills the request from
 * the actor, the account's server time and the sync credentials. onSuccess checks the raw reply,
 * and parseResult maps code 0 to success and anything else to error 254.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.cloud.common.CloudRequestCallback;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.util.Base64Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除店铺最新联系人
 *
 */
public class DelLatestShopContactCallback extends CloudRequestCallback {

	private String mUserId;

	public DelLatestShopContactCallback(EgoAccount account, String uid,
			int msgId, IWxCallback callback) {
		super(account, msgId, callback);

		mUserId = uid;

	}

	@Override
	protected void internalRequest() {
		CloudDelRecentShopContactRequest request = new CloudDelRecentShopContactRequest();
		String actor = getActor();
		request.addActor(actor);
		// Server time is divided by 1000, giving seconds, for both the now field and the token.
		request.addNow(this.mEgoAccount.getServerTime() / 1000);

		// If the key or token cannot be added, the failure is logged and the request is still sent
		// without them.
		try {
			request.addKey(mSyncEnv.getCloudUniqKey());
			request.addToken(mSyncEnv.getCloudToken(),
					(this.mEgoAccount.getServerTime() / 1000), actor);
		} catch (Exception e) {
			WxLog.e("WxException", e.getMessage(), e);
		}

		// The same encoded id goes into both the uid parameter and a one-element uids array.
		request.addUid(Base64Util
				.fetchEcodeLongUserId(AccountUtils.hupanIdToTbId(mUserId)));
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(Base64Util.fetchEcodeLongUserId(AccountUtils
				.hupanIdToTbId(mUserId)));
		request.addUids(jsonArray);
		requestTcpChannel(request.getRequestParamForTcpChannel());
	}

	@Override
	protected int getCommonCmd() {
		return 4103;
	}

	@Override
	public void onSuccess(Object... result) {
		// Only a reply with exactly one non-null String is parsed; anything else reports error 11.
		if (result != null && result.length == 1) {
			String resultStr = (String) result[0];
			if (resultStr != null) {

				parseResult(resultStr);

				return;
			}
		}
		if (mCallback != null) {
			mCallback.onError(11,
					"");
		}
	}

	protected void parseResult(String resultStr) {
		try {
			if (IMChannel.DEBUG)
				WxLog.d("CloudRequestCallback", "DelLatestContactCallback:" + resultStr);

			JSONObject resultJosn = new JSONObject(resultStr);
			int resultCode = resultJosn.getInt("code");
			// A non-zero code, a missing code field or malformed JSON all end as error 254 through
			// onError.
			if (resultCode != 0) {
				onError(254,
						"");

				return;
			}

			if (mCallback != null) {
				mCallback.onSuccess();
			}

			return;

		} catch (JSONException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}
		onError(254, "");
	}

}
