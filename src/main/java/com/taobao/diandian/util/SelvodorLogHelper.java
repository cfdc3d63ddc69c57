/*
 * Decides on a background task whether to upload the local TLog files, and applies remotely
 * configured logging options before it does. Every uploadTlog overload funnels into the
 * four-argument form. That form passes feedback requests straight through. Any other request must
 * match the device UTDID or the logged-in nick against remote config text. It must then be forced
 * or pass a Wi-Fi and time-gap check, and finally claim its upload point once. lastUploadTime and
 * uploadTagMap are the state shared across calls.
 */
package com.taobao.diandian.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.android.task.Coordinator;
import com.taobao.login4android.Login;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.collect.LogFileUploadManager;
import com.ut.device.UTDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SelvodorLogHelper {
	/**
	 * 日志上传间隔
	 */
	private static final long UPLOAD_GAP = 120000L;
	/**
	 * 上次获取配置上传时间
	 */
	private static long lastUploadTime = 0L;

	/**
	 * tlog上传点：程序启动
	 */
	public static int UPLOAD_FOR_INIT = 1;
	/**
	 * tlog上传点：配置获取
	 */
	public static int UPLOAD_FOR_CONFIG_UPDATE = 2;
	/**
	 * tlog上传点：后台task
	 */
	public static int UPLOAD_FOR_TASK_BACKGROUND = 3;
	/**
	 * tlog上传点：finish上传
	 */
	public static int UPLOAD_FOR_FINISH = 4;
	/**
	 * tlog上传点：反馈
	 */
	public static int UPLOAD_FOR_FEEDBACK = 5;


	/**
	 * 控制上传标识
	 */
	public static Map<Integer, Boolean> uploadTagMap = new ConcurrentHashMap<>();

	/**
	 * Uses upload point 0, which skips the once-per-point check further down.
	 */
	public static void uploadTlog(final Context context, final boolean forceUpload) {
		uploadTlog(context, forceUpload, 0);
	}

	/**
	 * Passes null params through to the uploader.
	 */
	public static void uploadTlog(final Context context, final boolean forceUpload, final int uploadFor) {
		uploadTlog(context, forceUpload, uploadFor, null);
	}

	/**
	 * 开启异步线程上传tlog日志
	 *
	 * @param forceUpload 是强制上传
	 * @param uploadFor   上传点标记
	 */
	public static void uploadTlog(final Context context, final boolean forceUpload, final int uploadFor, final Map<String, Object> params) {
		// Returns at once: all gating and uploading happen inside the task, so the caller gets no
		// result and any exception is swallowed there.
		Coordinator.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// 反馈，直接上传取消控制
					if (UPLOAD_FOR_FEEDBACK == uploadFor) {
						// Feedback skips the UTDID/nick match, the Wi-Fi/gap check and the
						// once-per-point map, but it still stamps lastUploadTime, which holds off
						// the next unforced upload for the gap.
						SelvodorTLogFileUploader.uploadLogFile(context, params);
						lastUploadTime = System.currentTimeMillis();
						return;
					}

					// 根据UTDId或者用户昵称控制上传
					boolean needUpload = SelvodorLogHelper.isUploadByUtdid(context) || SelvodorLogHelper.isUploadByUserNick();
					if (!needUpload) {
						return;
					}

					// 根据模式和间隔时间控制上传
					needUpload = forceUpload || (NetworkUtil.isWifi(context) && (System.currentTimeMillis() - lastUploadTime) > UPLOAD_GAP);
					if (!needUpload) {
						return;
					}

					// 未指定上传点时不控制上传点
					if (uploadFor != 0) {
						// Check and put share the class lock so two tasks with the same point
						// cannot both proceed. The entry is recorded before the upload and nothing
						// here removes it, so each nonzero point uploads at most once per process,
						// even if the upload then throws.
						synchronized (SelvodorLogHelper.class) {
							if (uploadTagMap.containsKey(uploadFor)) {
								return;
							}
							uploadTagMap.put(uploadFor, true);
						}
					}

					String logLevel = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "log_level");
					if (!TextUtils.isEmpty(logLevel)) {
						TLogController.getInstance().setLogLevel(logLevel);
					}

					String ignoreNetwork = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "upload_tlog_ignore_network");
					if ("true".equalsIgnoreCase(ignoreNetwork)) {
						// Only ever sets the uploader's force flag to true; nothing here sets it
						// back.
						LogFileUploadManager.getInstances(context).isForceUpload(true);
					}

					String logDays = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "log_days");
					if (!TextUtils.isEmpty(logDays)) {
						// log_days is comma-separated text: "a,b" becomes two entries passed to
						// the uploader's date argument, and split drops trailing empty strings.
						String[] logDateArrays = logDays.split(",");
						SelvodorTLogFileUploader.uploadLogFile(context, params, null, logDateArrays);
					} else {
						SelvodorTLogFileUploader.uploadLogFile(context, params);
					}
					// Reached only when the upload call returns normally; an exception skips this
					// stamp, so the gap is not restarted.
					lastUploadTime = System.currentTimeMillis();
				} catch (Exception e) {
					// no-op
				}
			}
		});
	}

	/**
	 * 根据UTdid，判断是否上传tlog日志文件
	 *
	 * @param context context
	 *
	 * @return 是否上传tlog日志文件
	 */
	public static boolean isUploadByUtdid(Context context) {
		String uploadTag = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "upload_tlog");
		if (!TextUtils.isEmpty(uploadTag)) {
			final String localUtdid = UTDevice.getUtdid(context);
			// The device matches if its UTDID appears anywhere inside the configured text; an
			// empty UTDID never matches.
			return !TextUtils.isEmpty(localUtdid) && uploadTag.contains(localUtdid);
		}
		return false;
	}

	/**
	 * 根据用户昵称，判断是否上传日志文件
	 *
	 * @return 是否上传日志文件
	 */
	public static boolean isUploadByUserNick() {
		String uploadNick = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "upload_tlog_nick");
		if (!TextUtils.isEmpty(uploadNick)) {
			final String localUserNick = Login.getNick();
			// Same substring rule as the UTDID check, applied to the logged-in nick.
			return !TextUtils.isEmpty(localUserNick) && uploadNick.contains(localUserNick);
		}
		return false;
	}
}
