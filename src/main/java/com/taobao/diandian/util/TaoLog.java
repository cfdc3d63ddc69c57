/*
 * Routes app log calls to one of two sinks: TLog (through AdapterForTLog) when tLogEnabled is set,
 * otherwise Android Log when printLog is set, otherwise nowhere. Static methods take a tag, an
 * optional sequence number and the message text, and build one line with append. They add the
 * TaoLog. prefix only to TLog tags. Instances accumulate text in a builder, then emit it under
 * their own tag at a chosen level. LogMotu methods instead commit the text as an AppMonitor alarm
 * failure, keyed by a time-based nonce; the config-gated variant first checks the device UTDID
 * against remote config.
 */
package com.taobao.diandian.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.device.UTDevice;

import java.util.Date;

public class TaoLog {
	public static final String IMGPOOL_TAG = "TaoSdk.ImgPool";
	public static final String IMGPOOL_COMPRESSION_RATIO_TAG = "Image_Compression";
	public static final String APICONNECT_TAG = "TaoSdk.ApiRequest";
	public static final String STARTUTCASE_TAG = "TaoSdk.StartUT";
	public static final String ENDCASE_TAG = "TaoSdk.EndUT";
	public static final String SIGN_TAG = "tag_sign";
	public static final String MEM_TRACE = "mem_Trace";
	public static final String ETAOLOCAL_TAG = "EtaoLocal";
	public static final String ETAO_TAG = "Etao";
	public static final String ETAO_APIURL_TAG = "etao_apiurl";
	public static final String PANELMANAGER_TAG = "PanelManager";
	public static final String TAOBAO_TAG = "Taobao";
	public static final String MONITOR_STREAM_TAG = "MONITOR_STREAM";
	public static final String TAG_PREV = "TaoLog.";

	private static final String TAG = "TLog.TaoLog";

	/**
	 * Android Log fallback, consulted only when tLogEnabled is false, so with the defaults it
	 * never prints.
	 */
	private static boolean printLog = false;
	/**
	 * Defaults to true, so every static and instance log call goes to TLog rather than Android
	 * Log.
	 */
	private static boolean tLogEnabled = true;

	/**
	 * Cache for the upload_tlog config used by LogMotuByOrangeConfig; it is re-read from config on
	 * each call while empty.
	 */
	private static String ORANGE_CONFIG;

	/**
	 * 打开或关闭普通Log打印功能
	 */
	public static void setPrintLog(boolean enable) {
		printLog = enable;
		Log.d(TAG, "[setPrintLog] printLog=" + printLog);
	}

	/**
	 * 获取普通Log打印功能是否打开
	 */
	public static boolean isPrintLog() {
		return printLog;
	}

	/**
	 * 打开或关闭普通Log写入TLog
	 */
	public static void setTLogEnabled(boolean enable) {
		tLogEnabled = enable;
		Log.d(TAG, "[setTLogEnabled] tLogEnabled=" + tLogEnabled);
	}

	public static void Logv(String tag, String msg) {
		// A null seqNo makes append add no sequence prefix.
		Logv(tag, null, msg);
	}

	public static void Logv(String tag, String seqNo, String msg) {
		if (tLogEnabled) {
            // Verbose messages are written at the TLog debug level, since logd is used here.
            AdapterForTLog.logd(TAG_PREV + tag, append(seqNo, msg));
		} else if (printLog) {
			Log.d(tag, append(seqNo, msg));
		}
	}

	public static void Logd(String tag, String msg) {
		Logd(tag, null, msg);
	}

	public static void Logd(String tag, String seqNo, String msg) {

		if (tLogEnabled) {
            AdapterForTLog.logd(TAG_PREV + tag, append(seqNo, msg));
		} else if (printLog) {
			Log.d(tag, append(seqNo, msg));
		}

	}
	
	/**
	 * Varargs form joins the parts with commas; a call with exactly one String part resolves to
	 * the fixed-arity overload above instead.
	 */
	public static void Logd(String tag, String seqNo, String... msg) {

		if (tLogEnabled) {
            AdapterForTLog.logd(TAG_PREV + tag, append(seqNo, msg));
		} else if (printLog) {
			Log.d(tag, append(seqNo, msg));
		}

	}

	public static void Logi(String tag, String msg) {
		Logi(tag, null, msg);
	}

	public static void Logi(String tag, String seqNo, String msg) {

		if (tLogEnabled) {
            AdapterForTLog.logi(TAG_PREV + tag, append(seqNo, msg));
		} else if (printLog) {
			Log.i(tag, append(seqNo, msg));
		}

	}
	
	public static void Logi(String tag, String seqNo, String... msg) {

		if (tLogEnabled) {
            AdapterForTLog.logi(TAG_PREV + tag, append(seqNo, msg));
		} else if (printLog) {
			Log.i(tag, append(seqNo, msg));
		}

	}

	public static void Logw(String tag, String msg) {
		Logw(tag, null, msg);
	}

	public static void Logw(String tag, String seqNo, String msg) {
		if (tLogEnabled) {
            AdapterForTLog.logw(TAG_PREV + tag, append(seqNo, msg));
		} else if (printLog) {
			Log.w(tag, append(seqNo, msg));
		}
	}
	
	public static void Logw(String tag, String msg, Throwable e) {
		Logw(tag, null, msg, e);
	}

	public static void Logw(String tag, String seqNo, String msg, Throwable e) {
		if (tLogEnabled) {
            // The throwable goes to whichever sink is chosen, so its stack trace is kept.
            AdapterForTLog.logw(TAG_PREV + tag, append(seqNo, msg), e);
		} else if (printLog) {
			Log.w(tag, append(seqNo, msg),e);
		}
	}
	
	public static void Loge(String tag, String msg) {
		Loge(tag, null, msg);
	}

	public static void Loge(String tag, String seqNo, String msg) {
		if (tLogEnabled) {
            AdapterForTLog.loge(TAG_PREV + tag, append(seqNo, msg));
		} else if (printLog) {
			Log.e(tag, append(seqNo, msg));
		}
	}
	
	public static void Loge(String tag, String msg, Throwable e) {
		Loge(tag, null, msg, e);
	}

	public static void Loge(String tag, String seqNo, String msg, Throwable e) {
		if (tLogEnabled) {
            AdapterForTLog.loge(TAG_PREV + tag, append(seqNo, msg), e);
		} else if (printLog) {
			Log.e(tag, append(seqNo, msg), e);
		}

	}

	private static String MOTU_LOG_MODULE = "motuLog";
	private static String CLIENT_LOG = "clientLog";

	/**
	 * 按指定示例上传MotuLog
	 * @param logStr
	 */
	public static void LogMotu(String logStr) {
        // Nonce is epoch millis followed by the last six digits of nanoTime, e.g. millis 5000 and
        // nanoTime 123456789 give "5000456789".
        String nonce= String.valueOf(System.currentTimeMillis()) + getNanos();// 时间戳
        AppMonitor.Alarm.commitFail(MOTU_LOG_MODULE, CLIENT_LOG, nonce, logStr);
    }

	/**
	 * 按指定示例上传MotuLog
	 * @param logStr
	 */
	public static void LogMotuByOrangeConfig(Context context, String logStr) {
		// Once a non-empty value is cached it is never re-read, so later config changes are not
		// seen for the rest of the process.
		if (TextUtils.isEmpty(ORANGE_CONFIG)) {
			ORANGE_CONFIG = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "upload_tlog");
		}

		if (TextUtils.isEmpty(ORANGE_CONFIG)) {
			// 如果配置为空，直接拦截
			Logi(TAG, "LogMotuByOrangeConfig intercerp, orange uploadTag empty");
			return;
		} else {
			final String localUtdid = UTDevice.getUtdid(context);
			// As in SelvodorLogHelper, this is a substring test against the configured text.
			if (!ORANGE_CONFIG.contains(localUtdid)) {
				// 没找到utdid，直接拦截
				Logi(TAG, "LogMotuByOrangeConfig intercerp, user UTdid didnt found in orange");
				return;
			}
		}

        String nonce = String.valueOf(System.currentTimeMillis()) + getNanos();// 时间戳
		// The committed text is "date:", the Date's toString, "|", then the caller's text.
		String dateStr = new Date().toString();
		AppMonitor.Alarm.commitFail(MOTU_LOG_MODULE, CLIENT_LOG, nonce, "date:" + dateStr + "|" + logStr);
	}

	/**
	 * Keeps only the trailing six characters; shorter values are returned whole, e.g. 123456789
	 * gives "456789" and 42 gives "42".
	 */
	private static String getNanos() {
		String n = String.valueOf(System.nanoTime());
		int length = n.length();
		if (length > 6) {
			n = n.substring(length - 6, length);
		}
		return n;

	}

    /**
     * Produces "[seq:" + seqNo + "]|" when seqNo is non-null, followed by the parts joined with
     * commas. For example, ("7", "a", "b") gives "[seq:7]|a,b" and (null, "x") gives "x". A null
     * array leaves just the prefix or an empty string, and a null part is appended as "null".
     */
    private static String append(String seqNo, String... msg) {
        StringBuilder sb = new StringBuilder();
        if (seqNo != null) {
            sb.append("[seq:").append(seqNo).append("]|");
        }
        if(msg != null) {
            for(int i=0; i < msg.length; ++i) {
                sb.append(msg[i]);
                if (i < msg.length -1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

	// ===========透传原生log======
	private String lTag = null;
	/**
	 * Holds text for one instance; the emit methods read it but never clear it, so calling d()
	 * twice outputs everything appended so far each time.
	 */
	private StringBuilder logBuf = null;

	/**
	 * The instance tag is used as given, without the TaoLog. prefix that the static methods add.
	 */
	public TaoLog(String tag) {
		lTag = tag;
		logBuf = new StringBuilder();
	}

	/**
	 * Both append overloads return this for chaining; String arguments pick the String overload
	 * and all others the Object one.
	 */
	public TaoLog append(Object string) {
        logBuf.append(string);
		return this;
	}

	public TaoLog append(String string) {
        logBuf.append(string);
		return this;
	}

	/**
	 * Same routing as the static methods: TLog when enabled, otherwise Android Log if printLog is
	 * set, otherwise nothing.
	 */
	public void d() {
		if (tLogEnabled) {
            AdapterForTLog.logd(lTag, logBuf.toString());
		} else if (printLog) {
			Log.d(lTag, logBuf.toString());
		}
	}

	public void i() {
		if (tLogEnabled) {
            AdapterForTLog.logi(lTag, logBuf.toString());
		} else if (printLog) {
			Log.i(lTag, logBuf.toString());
		}
	}

	public void w() {
		if (tLogEnabled) {
            AdapterForTLog.logw(lTag, logBuf.toString());
		} else if (printLog) {
			Log.w(lTag, logBuf.toString());
		}
	}

    public void w(Throwable e) {
        if (tLogEnabled) {
            AdapterForTLog.logw(lTag, logBuf.toString(), e);
        } else if (printLog) {
            Log.w(lTag, logBuf.toString(), e);
        }
    }

	public void e() {
		if (tLogEnabled) {
            AdapterForTLog.loge(lTag, logBuf.toString());
		} else if (printLog) {
			Log.e(lTag, logBuf.toString());
		}
	}
	
	public void e(Throwable e) {
		if (tLogEnabled) {
            AdapterForTLog.loge(lTag, logBuf.toString(), e);
		} else if (printLog) {
			Log.e(lTag, logBuf.toString(), e);
		}
	}

}
