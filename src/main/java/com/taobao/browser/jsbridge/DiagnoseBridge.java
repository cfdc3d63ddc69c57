/*
 * Exposes two actions to web pages through the JavaScript bridge, and each one answers through the
 * callback passed to execute. startDiagnose parses a JSON feedback payload on a background thread
 * and hands its fields to the diagnose helper. prepareUpload first checks that a local file lies
 * inside the app's own cache directories. It then saves the file into the web-view cache and
 * reports the file's virtual URL and cache path in a fired event.
 */
package com.taobao.browser.jsbridge;

import android.os.AsyncTask;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.utils.WVUtils;
import android.taobao.windvane.util.DigestUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.diandian.util.TaoLog;
import com.taobao.tao.diagnose.DiagnoseHelper;
import com.taobao.tao.log.TLog;

import java.io.File;

/**
 * 该类主要用于 TaoDiagnose
 * 
 */
public class DiagnoseBridge extends WVApiPlugin {

	private static final String TAG = "DiagnoseBridge";

	public DiagnoseBridge() {
	}

	@Override
	public boolean execute(String action, String params,
			WVCallBackContext callback) {
		TLog.logd(TAG, "DiagnoseBridge execute");
		boolean ret = true;
		// An action other than these two makes execute return false, so the bridge knows this
		// plugin did not handle it.
		if ("startDiagnose".equals(action)) {
			startDiagnose(callback, params);
		} else if ("prepareUpload".equals(action)) {
			prepareUpload(callback, params);
		} else {
			ret = false;
		}
		return ret;
	}

	private void startDiagnose(final WVCallBackContext callback,
			final String feedbackParam) {
		// onPostExecute does nothing, so every reply for this action is sent from doInBackground.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				try {
					if (null == feedbackParam || feedbackParam.length() <= 0) {
						callback.error("Fail: feedbackParam error");
					} else {
						JSONObject feedbackJsonObj = JSON
								.parseObject(feedbackParam);
						// A missing feedbackId yields null and is rejected, while the three string
						// fields below are optional and fall back to empty strings.
						Long feedbackId = feedbackJsonObj.getLong("feedbackId");
						if (null == feedbackId) {
							callback.error("Fail no feedbackId");
						} else {
							String feedbackContent = feedbackJsonObj.getString("feedbackContent");
							if (null == feedbackContent) {
								feedbackContent = "";
							}
							String bizParams = feedbackJsonObj
									.getString("bizParams");
							if (null == bizParams) {
								bizParams = "";
							}
							String pidx = feedbackJsonObj.getString("pidx");
							if (null == pidx) {
								pidx = "";
							}
							DiagnoseHelper.startDiagnose(
									feedbackId, feedbackContent, bizParams, pidx);
							callback.success();
						}
					}
				} catch (Exception e) {
					// A malformed JSON string or any failure in the helper ends here and is
					// reported as a generic error.
					TLog.loge(TAG, "execute exception:" + e);
					callback.error("Fail exceptoin");
				}
				return null;
			}

			protected void onPostExecute(Void value) {
			}
		}.execute();
	}

	private void prepareUpload(final WVCallBackContext callback,
			final String params) {
		new AsyncTask<Void, Void, Boolean>() {

			// These fields carry state across the three phases: onPreExecute sets sourcePath and
			// fileExists, doInBackground sets virtualUrl and targetPath, and onPostExecute reads
			// all of them.
			private String sourcePath;
			private String targetPath;
			private String virtualUrl;
			private boolean fileExists;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					JSONObject jObj = JSON.parseObject(params);
					sourcePath = jObj.getString("localPath");

					File file = new File(sourcePath);
					// 只取应用自己缓存目录（内部或外部，截图所在）下的文件
					String path = file.getCanonicalPath();
					File extCache = mContext.getExternalCacheDir();
					// Canonical paths resolve symlinks and ".." segments, so a path like
					// cache/../files/x resolves outside the cache and is refused. The trailing
					// separator stops a sibling directory such as cache2 from matching. The
					// external cache directory can be null, so it is checked before use.
					boolean inCache = path.startsWith(mContext.getCacheDir().getCanonicalPath() + File.separator)
							|| extCache != null && path.startsWith(extCache.getCanonicalPath() + File.separator);

					if (file != null && file.exists() && inCache) {
						fileExists = true;
					} else {
						// When the file is refused, fileExists stays false, so the later phases
						// return quietly and this error is the only reply.
						String error = "file doesn't exist: " + sourcePath;
						callback.error(error);
					}
				} catch (Exception e) {
					callback.error();
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean ret = true;
				if (!fileExists) {
					return false;
				}
				try {
					File sourceFile = new File(sourcePath);

					// The bitmap is stored under a numeric key, and the virtual URL built from
					// that key is MD5-hashed to form the file name under the cache directory,
					// which gives targetPath.
					long bitmapKey = WVUtils.saveBitmapToCache(sourceFile);
					virtualUrl = WVUtils.getVirtualPath(bitmapKey);
					targetPath = WVCacheManager.getInstance().getCacheDir(true)
							+ File.separator
							+ DigestUtils.md5ToHex(virtualUrl);

				} catch (Exception e) {
					ret = false;
					TaoLog.Loge(TAG, "copy file to wv cache error.");
				}
				return ret;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The failure was already reported in onPreExecute, so no second callback is sent.
				if (!fileExists) {
					return;
				}
				if (!result) {
					callback.error("copy file to wv cache error.");
				} else {
					// The success callback itself carries no data; the URL and path reach the page
					// only through the event fired under this exact name.
					callback.success();
					WVResult wr = new WVResult();
					wr.setSuccess();
					wr.addData("url", virtualUrl);
					wr.addData("localPath", targetPath);
					callback.fireEvent(
							"DiagnoseBridge.Event.prepareUploadSuccesss",
							wr.toJsonString());
				}
			}
		}.execute();
	}
}
