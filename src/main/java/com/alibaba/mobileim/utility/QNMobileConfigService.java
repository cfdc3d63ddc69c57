/*
 * A singleton client that asks a remote configuration service for a device-specific resource
 * entry. getMobileConfigResult builds a GET URL from the device parameters and runs the request on
 * the shared thread pool. It parses the JSON reply into Result and Data and reports through the
 * IWxCallback on that pool thread: onSuccess when the reply's success flag is true, onError
 * otherwise.
 */
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.http.HttpRequestGet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QNMobileConfigService {
	private String TAG = "MobileConfigService";
	/**
	 * Volatile so that the double-checked locking in getInstance() publishes a fully built
	 * instance; the second null check inside the lock stops concurrent first callers from creating
	 * two.
	 */
	public static volatile QNMobileConfigService mInstance = null;
	
	//机型配置返回code
	public static final String TYPE_N = "0";
	public static final String TYPE_A = "1";
	public static final String TYPE_T = "2";
	public static final String TYPE_R = "3";

	private static String sMobileConfigServiceDomain = "http://config.example";
	public static QNMobileConfigService getInstance() {
		if (mInstance == null) {
			synchronized (QNMobileConfigService.class) {
				if (mInstance == null)
					mInstance = new QNMobileConfigService();
			}
		}
		return mInstance;
	}

	/**
	 * 根据机型获取对应的资源库 /qnMobileConfigService.do?
	 * board=<board>&manufacturer=<manufacturer>&os_version=<os_version>&type=<type>
	 */
	public void getMobileConfigResult(final String board, final String manufacturer, final String os_version, final String type, final IWxCallback callback) {
		WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {

			public void run() {
				// board and manufacturer are encoded with the single-argument URLEncoder.encode,
				// which uses the platform default charset; os_version and type are appended as
				// given.
				HttpRequestGet httpRequestGet = new HttpRequestGet(sMobileConfigServiceDomain + "/qnMobileConfigService.do?" + "board=" + URLEncoder.encode(board)+"&manufacturer=" + URLEncoder.encode(manufacturer) +
						 "&os_version="+os_version+"&type="+type, false, null);
				byte[] ret = httpRequestGet.requestResource();
				if(ret!=null){
					try {
						String json = new String(ret, "UTF-8");
						WxLog.d(TAG, "MobileConfigService:" + json);
						JSONObject jsonObject = new JSONObject(json);
						Result result = new Result();
						String KCODE="code", KDATA="data", KURL="url", KERRMSG="errMsg", KSUCCESS="success";
						// Each field is copied only when its key is present, so a reply without
						// success leaves the flag false and takes the error path.
						if (jsonObject.has(KCODE))
							result.setCode(jsonObject.optString(KCODE));
						if (jsonObject.has(KDATA)){
							Data data = new Data();
							result.setData(data);
							JSONObject jsonObjectData = jsonObject.optJSONObject(KDATA);
							if (jsonObjectData != null && jsonObjectData.has(KURL))
								data.setUrl(jsonObjectData.optString(KURL));
						}
						if (jsonObject.has(KERRMSG))
							result.setErrMsg(jsonObject.optString(KERRMSG));
						if (jsonObject.has(KSUCCESS))
							result.setSuccess(jsonObject.optBoolean(KSUCCESS));
						
						if (result != null && callback != null) {
							if (result.isSuccess()) {
								callback.onSuccess(result);
							} else {
								// Falls back to 0 when code is missing or is not an integer,
								// because Integer.valueOf throws NumberFormatException for both
								// null and non-numeric text.
								int errorCode = 0;
								try {
									 errorCode = Integer.valueOf(result.getCode());
								} catch (NumberFormatException e) {}
								callback.onError(errorCode, result.getErrMsg());
							}
						}
						// Returning here keeps the generic -1 error below from firing after a
						// parsed reply has already been reported.
						return;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached on a null response body or on a decoding or JSON failure.
				if (callback != null)
					callback.onError(-1, "");
			}
		});
	}

	public static class Result{
		String code;
		Data data;
		String errMsg;
		boolean success;
		
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public Data getData() {
			return data;
		}
		public void setData(Data data) {
			this.data = data;
		}
		public String getErrMsg() {
			return errMsg;
		}
		public void setErrMsg(String errMsg) {
			this.errMsg = errMsg;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
	}
	
	public static class Data{
		String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
	
}
