/*
 * Builds one statistics log record as a fixed set of thirteen slots, each holding one kind of log
 * field at a constant index. The constructor stamps the creation time, fills every slot through
 * initialize() with freshly built fields, the time slot getting the current formatted time, and
 * takes a log file path from FileUtils under the directory of StatisticManager.logFile. A caller
 * then runs initializeCommonField() to put app, SDK, identity and device fields, filled from
 * global context, device info and channel info, into their slots. Any later field reaches its slot
 * by type through putField(LogField), which maps the field's class to an index with buildIndex().
 */
package com.alipay.android.app.statistic.record;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alipay.android.app.MspInitAssistService;
import com.alipay.android.app.framework.storage.FileUtils;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.pay.channel.ChannelInfo;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.container.AbstractLogFieldContainer;
import com.alipay.android.app.statistic.container.LogFieldContainer;
import com.alipay.android.app.statistic.logfield.LogField;
import com.alipay.android.app.statistic.logfield.LogFieldApp;
import com.alipay.android.app.statistic.logfield.LogFieldCount;
import com.alipay.android.app.statistic.logfield.LogFieldDevice;
import com.alipay.android.app.statistic.logfield.LogFieldError;
import com.alipay.android.app.statistic.logfield.LogFieldEvent;
import com.alipay.android.app.statistic.logfield.LogFieldIds;
import com.alipay.android.app.statistic.logfield.LogFieldPref;
import com.alipay.android.app.statistic.logfield.LogFieldResult;
import com.alipay.android.app.statistic.logfield.LogFieldSDK;
import com.alipay.android.app.statistic.logfield.LogFieldTime;
import com.alipay.android.app.statistic.logfield.LogFieldTrade;
import com.alipay.android.app.statistic.logfield.LogFieldVid;
import com.alipay.android.app.statistic.logfield.LogFieldWinUpdate;
import com.alipay.android.app.sys.DeviceInfo;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.tid.TidStorage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 标准日志字段
 * 
 */
public class StandardLogRecord extends LogRecord {

	/**
	 * 日志字段索引
	 */
	public static final int FIELD_INDEX_TIME = 0; // 时间字段的索引
	public static final int FIELD_INDEX_TRADE = 1; // trade字段的索引
	public static final int FIELD_INDEX_APP = 2; // app字段的索引
	public static final int FIELD_INDEX_SDK = 3; // sdk字段的索引
	public static final int FIELD_INDEX_IDS = 4; // ids字段的索引
	public static final int FIELD_INDEX_DEVICE = 5; // device字段的索引
	public static final int FIELD_INDEX_RESULT = 6; // result字段的索引
	public static final int FIELD_INDEX_EVENT = 7; // event字段的索引
	public static final int FIELD_INDEX_ERROR = 8; // error字段的索引
	public static final int FIELD_INDEX_WINUPDATE = 9; // winUpdate字段的索引
	public static final int FIELD_INDEX_PREF = 10;// 性能字段索引
	public static final int FIELD_INDEX_COUNT = 11;// 次数字段索引
	/**
	 * Highest index in use; initialize() and buildIndex() both cover indices 0 through 12, so a
	 * new field type needs an index here and an entry in both methods.
	 */
	public static final int FIELD_INDEX_VID = 12;

	/**
	 * 日志调用过程中，是否有过上传动作
	 */
	private boolean isHappenUpload = false;
	/**
	 * 日志文件路径
	 */
	private String logPath = "";
	/**
	 * 日志初始时间
	 */
	private long logInitTime = 0;

	public StandardLogRecord() {
		// logInitTime is read before initialize() runs, so it is never later than the moment
		// formatted into the time field.
		logInitTime = System.currentTimeMillis();
		this.initialize();
		this.logPath = FileUtils
				.buildRandomFileInBasePath(StatisticManager.logFile
						.getAbsolutePath());
	}

	public void updateLogUpdateTag(boolean tag) {
		this.isHappenUpload = tag;
	}

	public boolean isHappenUpload() {
		return this.isHappenUpload;
	}

	public String getLogPath() {
		return this.logPath;
	}

	/**
	 * 初始化
	 */
	public void initialize() {
		// Every slot is registered with the flag true; only the time slot is built from live data
		// here, while the other twelve get no-argument instances until initializeCommonField() or
		// putField(LogField) supplies filled ones.
		this.putField(FIELD_INDEX_TIME, true, getLogFieldTime());
		this.putField(FIELD_INDEX_TRADE, true, new LogFieldTrade());
		this.putField(FIELD_INDEX_APP, true, new LogFieldApp());
		this.putField(FIELD_INDEX_SDK, true, new LogFieldSDK());
		this.putField(FIELD_INDEX_IDS, true, new LogFieldIds());
		this.putField(FIELD_INDEX_DEVICE, true, new LogFieldDevice());
		this.putField(FIELD_INDEX_RESULT, true, new LogFieldResult());
		this.putField(FIELD_INDEX_EVENT, true, new LogFieldEvent());
		this.putField(FIELD_INDEX_ERROR, true, new LogFieldError());
		this.putField(FIELD_INDEX_WINUPDATE, true, new LogFieldWinUpdate());
		this.putField(FIELD_INDEX_PREF, true, new LogFieldPref());
		this.putField(FIELD_INDEX_COUNT, true, new LogFieldCount());
		this.putField(FIELD_INDEX_VID, true, new LogFieldVid());
	}

	/**
	 * @return 交易字段
	 */
	public LogFieldTrade getTradeField() {
		// Returns null unless the container stored under the key "trade" is a LogFieldContainer
		// whose field is a LogFieldTrade; any other container type or field type also gives null.
		LogFieldTrade logField = null;
		AbstractLogFieldContainer container = this.fieldContainerMap
				.get("trade");

		if (container instanceof LogFieldContainer) {
			LogField field = ((LogFieldContainer) container).getLogField();
			if (field != null && field instanceof LogFieldTrade) {
				logField = (LogFieldTrade) field;
			}
		}

		return logField;
	}

	/**
	 * 动态添加log的扩展字段
	 * 
	 * @param logField
	 */
	@Override
	public void putField(LogField logField) {
		// A null field is ignored, and so is any field whose class buildIndex() does not recognise
		// (index -1); otherwise it is handed to putField at the slot index for its type.
		if (logField != null) {
			int mIndex = buildIndex(logField);
			if (mIndex != -1) {
				putField(mIndex, logField);
			}
		}
	}

	/**
	 * Classes are tested in order and the first match wins, so a subclass of a listed type goes to
	 * that type's slot; a LogFieldDevice, for example, gives 5, and an unlisted type gives -1.
	 */
	private int buildIndex(LogField logField) {
		int mIndex = -1;
		if (logField instanceof LogFieldTime) {
			mIndex = FIELD_INDEX_TIME;
		} else if (logField instanceof LogFieldTrade) {
			mIndex = FIELD_INDEX_TRADE;
		} else if (logField instanceof LogFieldApp) {
			mIndex = FIELD_INDEX_APP;
		} else if (logField instanceof LogFieldSDK) {
			mIndex = FIELD_INDEX_SDK;
		} else if (logField instanceof LogFieldIds) {
			mIndex = FIELD_INDEX_IDS;
		} else if (logField instanceof LogFieldDevice) {
			mIndex = FIELD_INDEX_DEVICE;
		} else if (logField instanceof LogFieldResult) {
			mIndex = FIELD_INDEX_RESULT;
		} else if (logField instanceof LogFieldEvent) {
			mIndex = FIELD_INDEX_EVENT;
		} else if (logField instanceof LogFieldError) {
			mIndex = FIELD_INDEX_ERROR;
		} else if (logField instanceof LogFieldWinUpdate) {
			mIndex = FIELD_INDEX_WINUPDATE;
		} else if (logField instanceof LogFieldPref) {
			mIndex = FIELD_INDEX_PREF;
		} else if (logField instanceof LogFieldCount) {
			mIndex = FIELD_INDEX_COUNT;
		} else if (logField instanceof LogFieldVid) {
			mIndex = FIELD_INDEX_VID;
		}
		return mIndex;
	}

	/**
	 * 初始化公共日志字段
	 */
	public void initializeCommonField() {
		// The four fields are read from global and device state at the moment of this call, not at
		// construction, so calling it later picks up later values.
		this.putField(getLogFieldApp());
		this.putField(getLogFieldSDK());
		this.putField(getLogFieldIentify());
		this.putField(getLogFieldDevice());
	}

	/**
	 * @return 时间日志字段
	 */
	@SuppressLint("SimpleDateFormat")
	private LogField getLogFieldTime() {
		// The pattern uses a 24-hour clock with the default time zone and locale, giving text
		// shaped as year-month-day-hour:minute:second.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		LogField logField = new LogFieldTime(df.format(new Date()));
		return logField;
	}

	/**
	 * @return app字段
	 */
	private LogField getLogFieldApp() {
		LogField logField = new LogFieldApp(GlobalContext.getPackageName(),
				GlobalContext.getPackageVersion());
		return logField;
	}

	/**
	 * @return sdk日志字段
	 */
	private LogField getLogFieldSDK() {
		// The SDK type starts as "1" and the api name as "com.alipay.quickpay"; both stay that way
		// when there is no MspInitAssistService or no ChannelInfo.
		LogFieldSDK logField = new LogFieldSDK();
		logField.setSdkPlatform("android");
		logField.setSdkType("1");
		logField.setSdkVersion("10.8.2.4");
		logField.setSdkInnerVersion("1.1");

		String apiName = "com.alipay.quickpay";

		MspInitAssistService service = MspInitAssistService.getSdkInstance();

		if (service != null) {
			ChannelInfo chInfo = service.getChannelInfo();
			if (chInfo != null) {
				// With channel info present its api name is used as is, even if null, and it
				// decides the type: "com.alipay.mcpay" gives "1", "com.alipay.weibopay" gives "0",
				// and any other name, null included, gives "2".
				apiName = chInfo.getApiName();
				if ("com.alipay.mcpay".equals(chInfo.getApiName())) {
					logField.setSdkType("1");// 钱包
				} else if ("com.alipay.weibopay".equals(chInfo.getApiName())) {
					logField.setSdkType("0");// 微博
				} else {
					logField.setSdkType("2");// 快捷
				}
			}
		}

		logField.setApiName(apiName);
		logField.setApiVersion(GlobalConstant.API_VERSION);
		return logField;
	}

	/**
	 * @return 标识日志字段
	 */
	private LogField getLogFieldIentify() {
		Context context = GlobalContext.getInstance().getContext();
		LogFieldIds logField = new LogFieldIds();
		logField.setTid(TidStorage.getInstance().getTid());
		logField.setUtdid(GlobalContext.getInstance().getUtdid());
		DeviceInfo dInfo = DeviceInfo.getInstance(context);
		logField.setImei(dInfo.getIMEI());
		return logField;
	}

	/**
	 * @return 设备日志字段
	 */
	private LogField getLogFieldDevice() {
		Context context = GlobalContext.getInstance().getContext();
		LogFieldDevice logField = new LogFieldDevice();
		logField.setCountry(DeviceInfo.getLocal(context));
		logField.setOs(DeviceInfo.getOS());
		logField.setOsVersion(DeviceInfo.getOSVersion());
		logField.setModel(DeviceInfo.getModel());
		logField.setRoot(String.valueOf(DeviceInfo.getRoot()));
		logField.setNetwork(DeviceInfo.getAPN());
		logField.setNetBizType("rpc");
		logField.setSim(DeviceInfo.getSIM(context));
		logField.setWifiSsid(DeviceInfo.getWifiSSID(context));
		// The wallet init time is the service creation time minus the SDK start time, stored only
		// when strictly between 0 and 1000000; a difference of 420 is kept, while 0, a negative
		// value or 1000000 leaves the field unset.
		long walletInitTime = StatisticManager.getmServiceCreateTime()
				- StatisticManager.getmSdkStartTime();
		if (walletInitTime > 0 && walletInitTime < 1000000) {
			logField.setWalletInitTime(walletInitTime);
		}
		return logField;
	}

	/**
	 * 返回日志初始化时间
	 * 
	 * @return 日志初始化时间
	 */
	public long getLogInitTime() {
		return logInitTime;
	}

}
