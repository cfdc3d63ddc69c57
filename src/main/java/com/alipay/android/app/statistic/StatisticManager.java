/*
 * Collects payment-flow monitoring data into log records, then uploads them or writes them as
 * encrypted files for a later retry. Event calls come in through putFieldEvent and its on*
 * wrappers. These build one open LogFieldEvent (mCurrentEvent), which is folded into the shared
 * cacheRecord when a new tracked action starts or the event is closed. submit() queues cacheRecord
 * for a background thread. That thread formats the record, trims old files, writes it to disk and
 * then tries to upload every stored file. forceSubmit and submit(logType, fields) format at once
 * and try a direct upload, falling back to a file only when the upload request fails. initialize
 * must run first, because it sets the trade field, the log folder and a fresh cacheRecord.
 */
package com.alipay.android.app.statistic;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alipay.android.app.config.SDKConfig;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.framework.concurrent.GlobalExcutorUtil;
import com.alipay.android.app.framework.storage.EncryptFileUtils;
import com.alipay.android.app.framework.storage.FileUtils;
import com.alipay.android.app.hardwarepay.HardwarePayLog;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.logic.util.ExternalinfoUtil;
import com.alipay.android.app.statistic.logfield.LogField;
import com.alipay.android.app.statistic.logfield.LogFieldCount;
import com.alipay.android.app.statistic.logfield.LogFieldError;
import com.alipay.android.app.statistic.logfield.LogFieldEvent;
import com.alipay.android.app.statistic.logfield.LogFieldPageRender;
import com.alipay.android.app.statistic.logfield.LogFieldPref;
import com.alipay.android.app.statistic.logfield.LogFieldResult;
import com.alipay.android.app.statistic.logfield.LogFieldTrade;
import com.alipay.android.app.statistic.logfield.LogFieldVid;
import com.alipay.android.app.statistic.logfield.LogFieldWinUpdate;
import com.alipay.android.app.statistic.record.StandardLogRecord;
import com.alipay.android.app.statistic.value.LogFieldEndCode;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.trans.ResData;
import com.alipay.android.app.ui.quickpay.util.DateUtil;
import com.alipay.android.app.util.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监控日志主入口，核心逻辑入口
 */
@SuppressLint("NewApi")
public class StatisticManager {
	/**
	 * 日志文件名称
	 */
	public static final String LOG_FILENAME_FORMAT = "%s.txt";

	/**
	 * 最大 日志文件个数
	 */
	static final int MAX_LOG_FILE_COUNT = 10;

	/**
	 * 正常业务Activity
	 */
	public static final int MAIN_ACT_PAY = 0;

	/**
	 * Record that the event and field methods add to; submit() queues this same instance, and
	 * addLogField re-initializes it once it has been uploaded.
	 */
	private static StandardLogRecord cacheRecord;
	/**
	 * Lock shared by the consumer thread and addLogField, so a record is never formatted and
	 * written while fields are being added to it.
	 */
	private static Object object = new Object();
	/**
	 * Guards reassignment of mCurrentEvent when submit() folds the open event into the record.
	 */
	private static Object eventObject = new Object();
	/**
	 * Only used for a timed wait in submit(), which delays queuing by up to 300 ms.
	 */
	private static Object submitObject = new Object();

	/**
	 * Trade info parsed in initialize; added to cacheRecord and to every record built by
	 * submit(logType, fields).
	 */
	private static LogFieldTrade fieldTrade = null;

	/**
	 * The event currently being timed; the state codes in putFieldEvent fill it until it is added
	 * to cacheRecord.
	 */
	public static LogFieldEvent mCurrentEvent = null;

	/**
	 * Log directory, not a single file; created lazily by initLogFile and listed by
	 * cleanExpiresFile.
	 */
	public static File logFile = null;

	private static int mLogFieldEndCode = LogFieldEndCode.LOGFIELD_ENDCODE_USEREXIT;// 初始为用户正常退出，当退出特殊情况时会重新赋值
	/**
	 * service oncreate 打的时间
	 */
	private static long mServiceCreateTime = 0;

	/**
	 * 1级param参数中包含sdk_start_time的时间
	 */
	private static long mSdkStartTime = 0;

	/**
	 * Unbounded queue filled by submit() and drained one record at a time by the static consumer
	 * thread.
	 */
	private static final BlockingQueue<StandardLogRecord> uploadLogs = new LinkedBlockingDeque<StandardLogRecord>();

	private static final LogUploadTask uploadTask = new LogUploadTask();

	/**
	 * Action names that start a new tracked event; find() matches anywhere in the string, so any
	 * text containing "click_rpc" matches.
	 */
	private static final Pattern pattern = Pattern.compile("(click_rpc|click_rpc_checklogin|"
																									+ FlybirdActionType.Type.Submit.getmAction() + "|" + FlybirdActionType.Type.Redo.getmAction()
																									+ "|" + FlybirdActionType.Type.Operation.getmAction() + "|"
																									+ FlybirdActionType.Type.Auth.getmAction() + "|" + FlybirdActionType.Type.Scan.getmAction()
																									+ "|" + FlybirdActionType.Type.ShowTpl.getmAction() + "|"
																									+ FlybirdActionType.Type.Bncb.getmAction() + "|" + FlybirdActionType.Type.Bnvb.getmAction()
																									+ "|" + FlybirdActionType.Type.Back.getmAction() + "|"
																									+ FlybirdActionType.Type.OpenUrl.getmAction() + "|onsync)");

	/**
	 * Pulls the 3 to 10 digit code from text such as "resultStatus={1234};memo={}", which gives
	 * "1234".
	 */
	private static final Pattern resultPattner = Pattern.compile("resultStatus=\\{(\\d{3,10})\\}");

	static {
		// 消费来自内存中的日志，准备日志格式
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						// take() blocks until submit() queues a record, so this loop idles without
						// spinning.
						StandardLogRecord record = uploadLogs.take();
						// Formatting and writing happen under the same lock as addLogField, so new
						// fields cannot enter the record mid-format.
						synchronized (object) {
							record.initializeCommonField();
							putHardwarePayFields(record);
							String log = record.format();
							// Trimming runs before the new file is written, so right after this
							// write the folder may hold MAX_LOG_FILE_COUNT + 1 files.
							cleanExpiresFile();

							LogUtils.record(4, "phonecashiermsp#log", "StatisticManager.static.UploadThread.run", log);
							// The upload tag is set after the write so addLogField knows to start
							// a fresh record for later fields; each queued record is stored on
							// disk and then sent by uploadLocalRecord in the same iteration.
							EncryptFileUtils.write(record.getLogPath(), log);
							record.updateLogUpdateTag(true);
						}
						// 日志上传
						uploadLocalRecord();
					} catch (Throwable ex) {
						// Throwable is caught so that one bad record does not end the only
						// consumer thread.
						LogUtils.printExceptionStackTrace(ex);
					}
				}

			}
		}).start();
	}

	/**
	 * 设置logTxt文件最大数量，超出就删除,从文件保存起始只，最多保留10个文件
	 */
	private static void cleanExpiresFile() {
		// Returns early while fewer than 10 entries exist; with exactly 10 the loop below deletes
		// nothing.
		File[] uploadFiles = logFile.listFiles();
		if (uploadFiles == null || uploadFiles.length < MAX_LOG_FILE_COUNT)
			return;
		// Ascending name order, so the lowest-named files are deleted first.
		Arrays.sort(uploadFiles, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});

		// Example: 13 files gives length 3, so the three lowest-named files are deleted and ten
		// remain.
		int length = uploadFiles.length - MAX_LOG_FILE_COUNT;
		for (int i = 0; i < length; i++) {
			File file = uploadFiles[i];
			if (null != file && file.exists() && file.isFile()) {
				file.delete();
				LogUtils.record(1, "phonecashiermsp#log", "StatisticManager.cleanExpiresFile", "cleanExpiresFile:"
						+ file.getName() + " has been dropped");
			}
		}
	}

	@NonNull
	public static String getCurrentBizType() {
		// Never returns null: both a missing trade field and a missing biz type give "".
		if (null == fieldTrade) {
			return "";
		}
		String bizType = fieldTrade.getmBizType();
		if (bizType != null) {
			return bizType;
		} else {
			return "";
		}
	}

	/**
	 * 初始化
	 *
	 * @param actType
	 * @param args
	 */
	public static void initialize(int actType, Object... args) {
		// args[0] must be a String for LogFieldTrade.analysis; any failure is only logged, and the
		// fields already set stay as they are.
		try {
			mCurrentEvent = null;
			// 初始化service_oncreate调用开始时间
			StatisticManager.initServiceCreateTime(System.currentTimeMillis());
			// trade
			fieldTrade = LogFieldTrade.analysis((String) args[0]);

			initLogFile();

			// fieldTrade must be parsed before this line; a null result throws and leaves
			// cacheRecord unchanged.
			fieldTrade.setProcessTime(GlobalContext.getInstance().getProcessTime());

			// A fresh record replaces any earlier one, so fields added before initialize are not
			// carried into this session.
			cacheRecord = new StandardLogRecord();
			cacheRecord.putField(fieldTrade);
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}

	/**
	 * 初始化service creat 开始时间
	 *
	 * @param serviceCreateTime
	 */
	public static void initServiceCreateTime(long serviceCreateTime) {
		LogUtils.record(1, "StatisticManager,initServiceCreateTime", "time:", serviceCreateTime + "");
		// The SDK start time is reset on every service create, so initSdkStartTime must run after
		// this for its value to survive.
		mServiceCreateTime = serviceCreateTime;
		//初始化传递进来的时间为0
		mSdkStartTime = 0;
	}

	/**
	 * 1级param参数中包含sdk_start_time
	 */
	public static void initSdkStartTime(String bizContext) {
		// Parse or number errors are logged and leave mSdkStartTime as it was, which is 0 after
		// initServiceCreateTime.
		try {
			JSONObject json = new JSONObject(bizContext);
			LogUtils.record(1, "StatisticManager,initSdkStartTime", "JSON:", json.toJSONString());
			if (null != json && json.has("sdk_start_time")) {
				LogUtils.record(1, "StatisticManager,initSdkStartTime", "sdk_start_time:",
						json.optString("sdk_start_time"));
				// The value must be a whole number string; for example "1500" gives 1500L, while
				// "abc" throws and is caught.
				mSdkStartTime = Long.parseLong(json.optString("sdk_start_time"));
			}
		} catch (Throwable e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}

	private static void initLogFile() {
		// Created once per process; later calls reuse the same directory object even if the
		// configured path changes.
		if (logFile == null) {
			logFile = new File(GlobalContext.getInstance().getConfig().getLogsPath());
			if (!logFile.exists()) {
				logFile.mkdirs();
			}
		}
	}

	/**
	 * 增加硬件监控
	 *
	 * @param record
	 */
	private static void putHardwarePayFields(StandardLogRecord record) {
		if (null != record) {
			// Hardware-pay fields collected at format time are appended to the record being
			// written.
			List<LogField> fields = HardwarePayLog.collectLog();
			if (null != fields) {
				for (int i = 0; i < fields.size(); i++) {
					record.putField(fields.get(i));
				}
			}
		}
	}

	/**
	 * 强制提交, 优先级最高
	 */
	public static synchronized void forceSubmit() {
		// Lets forceSubmit work even if initialize never ran, by starting an empty record.
		if (cacheRecord == null) {
			cacheRecord = new StandardLogRecord();
			cacheRecord.initialize();
		}
		// The open event is moved into the record and cleared, so it is not logged twice.
		if (null != mCurrentEvent) {
			cacheRecord.putField(mCurrentEvent);
			mCurrentEvent = null;
		}

		cacheRecord.initializeCommonField();
		String log = cacheRecord.format();

		// A successful direct upload writes nothing; only a failed request stores the log to disk
		// and marks the record as uploaded.
		if (!TextUtils.isEmpty(log) && (!StatisticManager.uploadTask.request(log))) {
			EncryptFileUtils.write(cacheRecord.getLogPath(), log);
			cacheRecord.updateLogUpdateTag(true);
		}
	}

	/**
	 * 提交日志，默认为cashier_log
	 *
	 * @param fields
	 *            日志字段
	 */
	public static void submit(final LogField... fields) {
		submit("cashier_log", fields);
	}

	/**
	 * SDK内部日志扩展fields
	 *
	 * @param logType
	 * @param fields
	 */
	public static void submit(final String logType, final LogField... fields) {
		// A null or empty field list does nothing; no thread is started.
		if (fields != null && fields.length != 0) {

			LogUtils.record(4, "phonecashiermsp#log", "StatisticManager.submit",
					"Fields LogApi:" + SDKConfig.getLogAPI());

			// A fresh record per call, built on its own thread, so these logs never touch
			// cacheRecord or its lock.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						initLogFile();
						// 分配 keys
						StandardLogRecord record = new StandardLogRecord();
						record.initialize();
						// 设置basic基本信息
						record.initializeCommonField();
						// 增加交易信息
						record.putField(fieldTrade);
						// 设置type
						if (!TextUtils.isEmpty(logType)) {
							// The log type is written as biz type only when the trade field has
							// none, so an existing biz type is kept.
							LogFieldTrade tradeField = record.getTradeField();
							// 需核查一下bizType，避免覆盖已有的字段
							if (tradeField != null && tradeField.isBizTypeEmpty()) {
								tradeField.setmBizType(logType);
							}
						}
						// 数据内容
						for (int i = 0; i < fields.length; i++) {
							LogField field = (LogField) fields[i];
							record.putField(field);
						}
						// 增加硬件监控
						putHardwarePayFields(record);
						// 将日志输出
						String log = record.format();
						// Uploads at once; on failure the log is kept as an encrypted file for
						// uploadLocalRecord to send later.
						if (!TextUtils.isEmpty(log) && (!StatisticManager.uploadTask.request(log))) {
							EncryptFileUtils.write(record.getLogPath(), log);
						}
						// 写入一条log后，就把vid字段内容置空
						LogFieldVid.resetLogVid();

						// The vid reset happens after each submitted record, so appended vid
						// values appear in one log only.
						LogUtils.record(4, "phonecashiermsp#log", "StatisticManager.submit(LogField...)", "logs > " + log);
					} catch (Exception e) {
						LogUtils.record(8, "phonecashiermsp#log",
								"StatisticManager.submit(LogField...)", e.getMessage());
					}
				}
			}).start();
		}
	}

	public static synchronized void submit() {
		// Synchronizing this method only covers starting the thread; the queuing itself happens
		// later on that thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					synchronized (submitObject) {
						// A timed wait used as a delay of up to 300 ms so that pending event calls
						// can finish first.
						submitObject.wait(300);
					}
					// Any open event is folded into cacheRecord before queuing, so the consumer
					// formats it together with the other fields.
					synchronized (eventObject) {
						if (null != mCurrentEvent) {
							addLogField(mCurrentEvent);
							mCurrentEvent = null;
						}
					}
					// The shared instance is queued by reference; fields added before the consumer
					// formats it still end up in this log.
					uploadLogs.add(cacheRecord);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}).start();
	}

	public static void putVidField(String vidExpParam) {
		LogFieldVid.appendLogVid(vidExpParam);
	}

	/**
	 * 添加logfield，如果已经进过上传队列，重新初始化StandardLogRecord;
	 *
	 * @param field
	 *            添加一个交易字段
	 */
	private static void addLogField(LogField field) {
		if (field != null && cacheRecord != null) {
			// If the record was already formatted and stored, it is re-initialized with new keys
			// and common fields before this field is added.
			synchronized (object) {
				// 本条记录已经触发过上传，重新初始化
				if (cacheRecord.isHappenUpload()) {
					cacheRecord.initialize();
					cacheRecord.initializeCommonField();
				}

				try {
					synchronized (object) {
						cacheRecord.putField(field);
					}
				} catch (Throwable e) {
					LogUtils.printExceptionStackTrace(e);
				}
			}
		}
	}

	/**
	 * Each field goes through addLogField, so all are skipped when cacheRecord is null.
	 */
	public static void putFields(List<LogField> fields) {
		if (null != fields && fields.size() > 0) {
			for (LogField logField : fields) {
				addLogField(logField);
			}
		}
	}

	/**
	 * 调用监控日志事件的入口，实现各种阶段监控的逻辑
	 *
	 * @param state
	 *            状态值
	 * @param args
	 *            一个数组 0|winName 1|uri | length 2|null
	 */
	public static void putFieldEvent(int state, String... args) {

		try {

			// When no event is open and the state is not 0, this call only opens an empty event;
			// its args are not applied.
			if (null == mCurrentEvent && state != 0) {
				synchronized (eventObject) {
					mCurrentEvent = new LogFieldEvent();
				}
			} else if (args != null) {
				// The state codes match the wrappers below: 1 onPre, 2 onSend, 3 onRecv, 5
				// onShowWin, 6 onParseTime, 7 onConvertTime, 8 onFillTime, 9 onShowTime, 10
				// onNetCoast, 11 onServerCoast, 14 onShowForm, 15 onActionInfo.
				switch (state) {
					case 1:
						mCurrentEvent.onPreTime();
						break;
					case 0:
						// A tracked action closes the previous event into the record and starts
						// timing a new one; args must hold at least three items.
						if (pattern.matcher(args[1]).find()) {
							if (null != mCurrentEvent) {
								addLogField(mCurrentEvent);
							}
							synchronized (eventObject) {
								mCurrentEvent = new LogFieldEvent();
							}
							mCurrentEvent.onActionStart(args[0], args[1], args[2]);

						} else {
							// Untracked actions are logged as a one-off event and leave the open
							// event untouched.
							LogFieldEvent fieldEvent = new LogFieldEvent(args[0], args[1], args[2]);
							addLogField(fieldEvent);
						}
						break;
					case 5:
						mCurrentEvent.onShowWinName(args[0]);
						break;
					case 2:
						mCurrentEvent.onSend(args[0]);
						break;
					case 3:
						mCurrentEvent.onRecv(args[0]);
						break;
					case 6:
						mCurrentEvent.onParseTime(args[0]);
						break;
					case 7:
						mCurrentEvent.onConvertTime();
						break;
					case 8:
						mCurrentEvent.onFillDate(args[0]);
						break;
					case 9:
						mCurrentEvent.onShowTime(args[0]);
						break;
					case 10:
						mCurrentEvent.onNetCoast(args[0]);
						break;
					case 11:
						mCurrentEvent.onServerCoast(args[0]);
						break;
					case 15:
						mCurrentEvent.onUpdateActionInfo(args[0]);
						break;
					case 14:
						// Closing the event adds it to cacheRecord once and clears it, so later
						// timings start a new event.
						if (null != mCurrentEvent) {
							addLogField(mCurrentEvent);
							synchronized (eventObject) {
								mCurrentEvent = null;
							}
						}

						break;
					// States without a case, such as 12 from onZip, onNetStart1 and onEncrypt,
					// change nothing here once an event is open.
					default:
						break;
				}
			}

		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}

	/**
	 * 压缩
	 */
	public static void onZip(boolean success) {
		putFieldEvent(12, "zip", success ? "1" : "0", "");
	}

	/**
	 * cashier show form事件的记录方法
	 *
	 * @param param
	 *            表单信息
	 */
	public static void onShowForm(String param, boolean isShowForm) {
		// Only param is used; isShowForm does not affect the result.
		putFieldEvent(14, param);
	}

	/**
	 * 发送
	 */
	public static void onSend(Map<String, String> equestData) {
		// Sums the lengths of non-null values, not keys; for example {"a":"xy","b":null} gives 2.
		int length = 0;
		try {
			if (equestData != null) {
				for (Map.Entry<String, String> requestEntry : equestData.entrySet()) {
					String value = requestEntry.getValue();
					if (value != null) {
						length += value.length();
					}
				}
			}
		} catch (Exception ex) {

		}
		// Any error while summing still reports the partial length counted so far.
		onSend(length);
	}

	public static void onSend(long length) {
		putFieldEvent(2, length + "");
	}

	/**
	 * 加载等待
	 */
	public static void onPre() {
		putFieldEvent(1);
	}

	/**
	 * 渲染时间
	 */
	public static void onShowTime(long showTime) {
		putFieldEvent(9, showTime + "");
	}

	/**
	 * base64 解释
	 */
	public static void onParseTime(long parseTime) {
		putFieldEvent(6, parseTime + "");
	}

	/**
	 * 动态化转换
	 */
	public static void onConvertTime() {
		putFieldEvent(7);
	}

	/**
	 * 填充时间
	 */
	public static void onFillTime(long fillTime) {
		putFieldEvent(8, fillTime + "");
	}

	/**
	 * 展示界面名称
	 */
	public static void onShowWin(String winName) {
		putFieldEvent(5, winName);
	}

	/**
	 * 网络耗时
	 */
	public static void onNetCoast(String netCoast) {
		putFieldEvent(10, netCoast);
	}

	/**
	 * Server端机器耗时
	 */
	public static void onServerCoast(String serverCoast) {
		putFieldEvent(11, serverCoast);
	}

	/**
	 * 接收
	 */
	public static void onRecv(ResData result) {
		if (result != null) {
			try {
				// Reports the byte length of the serialized response; a null result reports
				// nothing.
				onRecv(result.toBytesData().length);
			} catch (Throwable e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
	}

	public static void onRecv(Map<String, String> responseData) {
		int length = 0;
		try {
			if (responseData != null) {
				for (Map.Entry<String, String> requestEntry : responseData.entrySet()) {
					String value = requestEntry.getValue();
					if (value != null) {
						length += value.length();
					}
				}
			}
		} catch (Exception ex) {

		}
		onRecv(length);
	}

	public static void onRecv(long length) {
		putFieldEvent(3, length + "");
	}

	/**
	 * 建立连接
	 */
	public static void onNetStart1(boolean success) {
		putFieldEvent(12, "net_start", success ? "1" : "0", "");
	}

	/**
	 * 支付开始
	 */
	public static void onPayStart(String externalInfo) {
		try {
			String orginStr;
			// The chosen name contains "click_rpc", so the pattern matches and this call opens a
			// new event.
			if (ExternalinfoUtil.isRewordRequest(externalInfo)) {
				orginStr = "click_rpc_checklogin";
			} else {
				orginStr = "click_rpc";
			}

			// The args are the event type, the action and the page path, in the order
			// putFieldEvent expects.
			putFieldEvent(0, "initial", orginStr, "/cashier/main");
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}

	/**
	 * 收银台页面
	 */
	public static void onWebViewEvent(boolean isEnter, String tplId) {
		try {
			putFieldEvent(0, "webview",
					isEnter ? "enter" : "click", tplId);
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}

	/**
	 * 用户事件
	 */
	public static void onEventStart(String userEvent, String action, String key) {
		// A null key is passed on as "" so that LogFieldEvent always gets three values.
		if (null == key) {
			putFieldEvent(0, userEvent, action, "");
		} else {
			putFieldEvent(0, userEvent, action, key);
		}

	}

	/**
	 * 加密
	 */
	public static void onEncrypt(boolean success) {
		putFieldEvent(12, "encrypt", success ? "1" : "0", "");
	}

	/**
	 * 增加actioninfo, 收银台需要
	 *
	 * @param actionInfo
	 */
	public static void onActionInfo(final String actionInfo) {
		putFieldEvent(15,
				actionInfo == null ? "" : actionInfo);
	}

	/**
	 * 添加通用的事件字段
	 *
	 * @param type
	 *            事件类型值
	 * @param value
	 *            事件名称
	 * @param data
	 *            事件携带的数据
	 */
	public static void putFieldEvent(String type, String value, Object data) {
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
			// Empty type or value drops the event; null data is stored as "".
			addLogField(new LogFieldEvent(type, value, data == null ? "" : data.toString()));
		}
	}

	/**
	 * 添加通用的PageRender字段
	 *
	 * @param uri
	 *            url地址
	 */
	public static void putPageRender1(String uri) {
		if (!TextUtils.isEmpty(uri)) {
			addLogField(new LogFieldPageRender(uri));
		}
	}

	/**
	 * 添加通用的性能字段
	 */
	public static void putFieldPref(String pref_key, String pref_value, String pref_data) {
		if (!TextUtils.isEmpty(pref_key) && !TextUtils.isEmpty(pref_value)) {
			addLogField(new LogFieldPref(pref_key, pref_value, pref_data));
		}
	}

	/**
	 * 添加通用的统计字段
	 */
	public static void putFieldCount(String value, String key, String data) {
		if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
			addLogField(new LogFieldCount(value, key, data));
		}
	}

	/**
	 * error logfield
	 */
	public static void putFieldError(String type, String errorCode, String message) {
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(errorCode)) {
			addLogField(new LogFieldError(type, errorCode, message));
		}
	}

	/**
	 * 添加通用的error字段
	 */
	public static void putFieldError(String type, String key, Throwable data) {
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(key)) {
			addLogField(new LogFieldError(type, key, data, ""));
		}
	}

	/**
	 * 添加带扩展信息的error字段
	 */
	public static void putFieldError(String type, String key, Throwable data, String extInfo) {
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(key)) {
			addLogField(new LogFieldError(type, key, data, extInfo));
		}
	}

	/**
	 * 添加通用的winupdate字段
	 */
	public static void putFieldWinUpdate(String winName, String requestError, String mode,
																			 String modeError, String time, String value) {
		addLogField(new LogFieldWinUpdate(winName, requestError, mode, modeError, time, value));
	}

	/**
	 * 添加通用的result字段
	 */
	public static void putFieldResult(String resultStatus, String lastPage) {
		try {
			LogFieldResult resultField = new LogFieldResult();
			// When no code is found, the whole resultStatus string is stored as the result.
			Matcher resultMatcher = resultPattner.matcher(resultStatus);
			if (resultMatcher.find()) {
				resultField.setResult(resultMatcher.group(1));
			} else {
				resultField.setResult(resultStatus);
			}

			resultField.setLastPage(lastPage);
			// Copies the record's init time onto the result field; this needs cacheRecord to
			// exist, and any exception here is caught below.
			resultField.setLogInitTime(cacheRecord.getLogInitTime());

			addLogField(resultField);
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}

	/**
	 * 上传本地日志
	 */
	private static void uploadLocalRecord() {
		LogUtils.record(4, "phonecashiermsp#log", "StatisticManager::uploadLocalRecord", "Fields LogApi:" + SDKConfig.getLogAPI());
		File logsFolder = new File(GlobalContext.getInstance().getConfig().getLogsPath());

		// Reads the configured path again rather than using logFile, so it lists the same folder
		// without depending on initLogFile.
		File[] logs = logsFolder.listFiles();

		if (logs == null || logs.length <= 0) {
			return;
		} else {
			// Descending name order, so higher-named files are sent first.
			Arrays.sort(logs, new Comparator<File>() {
				@Override
				public int compare(File lhs, File rhs) {
					return rhs.getName().compareTo(lhs.getName());
				}
			});
		}

		for (File logFile : logs) {
			try {
				String string = EncryptFileUtils.read(logFile);
				// Empty or unreadable content means the file is deleted instead of being sent.
				if (TextUtils.isEmpty(string)) {
					FileUtils.delete(logFile);
				}else {
					// Drops the last character and closes the text with a send-time stamp; "[a,b]"
					// becomes "[a,b,(" followed by the date and ")]".
					string = string.substring(0, string.length()-1);
					String record = new StringBuilder(string).append(",(").append(DateUtil.format()).append(")]").toString();
					// The file is deleted only after a successful upload; failures keep it for the
					// next round.
					boolean request = uploadTask.request(record);
					if (request) {// 日志上传成功，则删除日志文档
						FileUtils.delete(logFile);
					}
				}
			} catch (Throwable ex) {
				// Errors on one file are logged and the loop moves on to the next file.
				LogUtils.record(8, "phonecashiermsp#log", "StatisticManager.uploadLocalRecord", ex.getMessage());
				continue;
			}
		}
	}

	/**
	 * 设置支付结束原因，默认为用户正常退出
	 */
	public static void setLogFieldEndCode(int error) {
		mLogFieldEndCode = error;
	}

	/**
	 * 获取支付结束原因
	 */
	public static int getLogFieldEndCode() {
		return mLogFieldEndCode;
	}

	/**
	 * 获取service_oncreate回调开始时间
	 */
	public static long getmServiceCreateTime() {
		return mServiceCreateTime;
	}

	/**
	 * 获取外层传入参数中的sdk_start_time
	 *
	 * @return 0如果外层没有传入sdk_start_time,否则为传入的时间
	 */
	public static long getmSdkStartTime() {
		return mSdkStartTime;
	}

	/**
	 * 提交校验错误日志, 用于提交当前网络请求中, 提交过程中参数错误日志记录 目前是用来记录网络请求过程中必传失败记录
	 *
	 * @param httpRequest
	 *            核心网络请求数据
	 * @param mspReqData
	 *            业务数据
	 * @param nsp
	 *            网络请求业务在NSP中注册名称
	 */
	public static void putSubmitValueError(final Map<String, String> httpRequest, final JSONObject mspReqData,
																				 final String nsp) {
		// Checks run on the log executor; each missing or empty key adds one error field of type
		// "de" to cacheRecord.
		GlobalExcutorUtil.logExcute(new Runnable() {
			@Override
			public void run() {
				final String type = "de";
				if (null != mspReqData) {
					if (!mspReqData.has("action") || TextUtils.isEmpty(mspReqData.optString("action"))) {
						StatisticManager.putFieldError(type, "mspm_action", "");
					}

					if (!mspReqData.has("bp") || TextUtils.isEmpty(mspReqData.optString("bp"))) {
						StatisticManager.putFieldError(type, "mspm_bp", "");
					}

					if (!mspReqData.has("session") || TextUtils.isEmpty(mspReqData.optString("session"))) {
						StatisticManager.putFieldError(type, "mspm_session", "");
					}

					if (!mspReqData.has("tid") || TextUtils.isEmpty(mspReqData.optString("tid"))) {
						StatisticManager.putFieldError(type, "mspm_tid", "");
					}
				}

				if (null != httpRequest) {
					// Only this name gets the full "fm_" key check; every other name is checked
					// against the shorter "cm_" set.
					if ("alipay.msp.cashier.dispatch.logincheck.v2".equals(nsp)) {

						if (TextUtils.isEmpty(httpRequest.get("api_nsp"))) {
							StatisticManager.putFieldError(type, "fm_api_nsp", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("api_nm"))) {
							StatisticManager.putFieldError(type, "fm_api_nm", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("action"))) {
							StatisticManager.putFieldError(type, "fm_action", "");
						}
						if (TextUtils.isEmpty(httpRequest.get("synch"))) {
							StatisticManager.putFieldError(type, "fm_synch", "");
						}
						if (TextUtils.isEmpty(httpRequest.get("decay"))) {
							StatisticManager.putFieldError(type, "fm_decay", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("external_info"))) {
							StatisticManager.putFieldError(type, "fm_external_info", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("user_id"))) {
							StatisticManager.putFieldError(type, "fm_user_id", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("subua1"))) {
							StatisticManager.putFieldError(type, "fm_subua1", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("subua2"))) {
							StatisticManager.putFieldError(type, "fm_subua2", "");
						}
						// 和mqp相关的全部打平存放

						if (TextUtils.isEmpty(httpRequest.get("mqp_apiver"))) {
							StatisticManager.putFieldError(type, "fm_mqp_apiver", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("mqp_bp"))) {
							StatisticManager.putFieldError(type, "fm_mqp_bp", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("mqp_tid"))) {
							StatisticManager.putFieldError(type, "fm_mqp_tid", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("mqp_ua"))) {
							StatisticManager.putFieldError(type, "fm_mqp_ua", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("subua3"))) {
							StatisticManager.putFieldError(type, "fm_mqp_subua3", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("mqp_pa"))) {
							StatisticManager.putFieldError(type, "fm_mqp_pa", "");
						}
					} else {
						if (TextUtils.isEmpty(httpRequest.get("action"))) {
							StatisticManager.putFieldError(type, "cm_acction", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("mqp_bp"))) {
							StatisticManager.putFieldError(type, "cm_mqp_bp", "");
						}

						// An error is added only when both mqp_ua and session are empty; either
						// one being present is enough.
						if (TextUtils.isEmpty(httpRequest.get("mqp_ua")) && TextUtils.isEmpty(httpRequest.get("session"))) {
							StatisticManager.putFieldError(type, "cm_mqp_session", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("mqp_apiver"))) {
							StatisticManager.putFieldError(type, "cm_mqp_apiver", "");
						}

						if (TextUtils.isEmpty(httpRequest.get("mqp_tid"))) {
							StatisticManager.putFieldError(type, "cm_mqp_tid", "");
						}
					}
				}
			}
		});
	}
}
