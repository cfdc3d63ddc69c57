/*
 * Records what it can about an app crash and later uploads the IM log for it.
 * tagCrashMaySaveCrashFile sets a persistent "WX_CRASH_" preference flag and then calls
 * checkSaveCrashInfo2File, which in debug builds writes version, Build fields, memory statistics
 * and the stack trace to a timestamped file and dumps the heap on OutOfMemoryError; other builds
 * only log the trace. checkAsyncUploadAnalyzLog later reads the flag, uploads the log on a
 * background runnable, and clears the flag only when the upload succeeds. The isUploading field
 * keeps a second call from scheduling another upload while one is pending.
 */
package com.alibaba.mobileim.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.MemoryManager;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.log.LogHelper;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.SysUtil;
import com.ta.utdid2.device.UTDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 本类只用来从崩溃中记录下一些信息
 */
public class YWSCrashManager {
	/**
	 * Created lazily; volatile so the double-checked locking in getInstance never hands out a
	 * partly built instance.
	 */
	public static volatile YWSCrashManager mInstance = null;

    public static YWSCrashManager getInstance(){
        if(mInstance==null){
            synchronized (YWSCrashManager.class){
                if(mInstance==null){
                    mInstance = new YWSCrashManager();
                }
            }
        }
        return mInstance;
    }
    private String TAG = YWSCrashManager.class.getSimpleName();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set before an upload is scheduled and cleared on every exit: each early return, and the
     * callback's success or error.
     */
    private boolean isUploading = false;


    public void tagCrashMaySaveCrashFile(Context ctx, Throwable ex){
        if(ctx!=null){
            // The flag is saved before the file is written, so a later upload check still sees the
            // crash even if writing fails or the process dies here.
            IMPrefsTools.setBooleanPrefs(ctx,"WX_CRASH_",true);
            checkSaveCrashInfo2File(ctx,ex);
        }
    }

    /**
     * Returns at once if an upload is pending or the crash flag is unset; otherwise the upload
     * runs after the given delay through LogHelper.asyncRun.
     */
    public void checkAsyncUploadAnalyzLog(final Context ctx,int delay) {
        WxLog.d(TAG,"checkIfUploadLog IMPrefsTools.WX_CRASH: "+IMPrefsTools.getBooleanPrefs(ctx,"WX_CRASH_",false));
        if(isUploading){
            return ;
        }else{
            isUploading = true;
        }
        if (ctx == null){
            isUploading = false;
            return ;
        }
        if (!IMPrefsTools.getBooleanPrefs(ctx, "WX_CRASH_", false)) {
            isUploading = false;
            return;
        }

        Runnable asyncRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked again because the flag may have been cleared between scheduling and
                // running.
                if (!IMPrefsTools.getBooleanPrefs(ctx, "WX_CRASH_", false)) {
                    isUploading = false;
                    return;
                }
                String accoutInfo = IMPrefsTools.getStringPrefs(ctx,"account");

                // Example: utdid "abc" and no saved account give "WX_CRASH__abc_".
                String uploadLogFileName = "WX_CRASH_" + "_" + UTDevice.getUtdid(ctx) + "_" + (TextUtils.isEmpty(accoutInfo)?"":accoutInfo);
                IWxCallback cb = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        // Only success clears the flag, so a failed upload is tried again on the
                        // next call.
                        IMPrefsTools.setBooleanPrefs(IMChannel.getApplication(), "WX_CRASH_", false);
                        isUploading = false;
                    }

                    @Override
                    public void onError(int code, String info) {
                        isUploading = false;
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                };
                WxLog.uploadIMLog(uploadLogFileName, cb);
            }
        };

        LogHelper.asyncRun(asyncRunnable,delay);

    }

	/**
	 * Fills the map with version name, version code and every declared field of Build read by
	 * reflection, keyed by field name. Each field sits in its own try, so one failing field is
	 * logged and skipped without stopping the rest.
	 */
	private void collectDeviceInfo(Context ctx, LinkedHashMap<String,String> map) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionCode = pi.versionCode + "";
                map.put("versionName", IMChannel.getIMVersion());
				map.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			WxLog.e(TAG, "an error occured when collect package info", e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);


				// The ABI fields are String arrays, whose toString does not list the elements, so
				// they are joined by hand: {"arm64-v8a","armeabi-v7a"} becomes
				// "[arm64-v8a,armeabi-v7a]".
				if(field != null  && field.getName() != null &&
                        (field.getName().equals("SUPPORTED_ABIS")
								||field.getName().equals("SUPPORTED_32_BIT_ABIS")
								||field.getName().equals("SUPPORTED_64_BIT_ABIS"))){
					String [] valueList = (String[]) field.get(null);
					StringBuilder stringBuilder = new StringBuilder("[");

					for(int i = 0; i < valueList.length; i++){
						if (i != 0 ){
							stringBuilder.append(",");
						}
						stringBuilder.append(valueList[i]);
					}
					stringBuilder.append("]");

					String  filedValueString = stringBuilder.toString();

                    map.put(field.getName(), filedValueString);
				}else{
                    // A field whose value is null throws here; the catch logs it and that field is
                    // left out.
                    map.put(field.getName(), field.get(null).toString());
				}

			} catch (Exception e) {
				WxLog.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * Returns the crash file, or null when nothing is written or the build is not a debug build.
	 */
	private File checkSaveCrashInfo2File(Context ctx, Throwable ex){
        if (SysUtil.isDebug() ) {
			File crashFile = null;
			String fileName = getCrashFileName();
			String path = StorageConstant.getCrashPath();
			File dir = new File(path);
			if (!dir.exists() && !dir.mkdirs()) {
				return null;
			}

			crashFile = new File(path,fileName);
			// A non-empty file of the same name is returned as is; the name carries a millisecond
			// timestamp.
			if(isSucFile(crashFile)){//如果已经存储过这个异常，那么就不存了
				return crashFile;
			}
			LinkedHashMap<String,String> infos = new LinkedHashMap<String,String>();
            StringBuffer sb = new StringBuffer();
			collectDeviceInfo(ctx,infos);
			// LinkedHashMap keeps insertion order, so the version entries come before the Build
			// fields in the file.
			for (Map.Entry<String, String> entry : infos.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key).append("=").append(value).append("\n");
			}
			sb.append("memory").append("=").append(
					MemoryManager.getInstance().memStatisticsToString())
					.append("\n");
			if (ex instanceof OutOfMemoryError) {
				try {
					String dumpPath = StorageConstant.getHeapPath();
					dir = new File(dumpPath);
					// If the heap directory cannot be made, the method returns null and no crash
					// file is written.
					if (!dir.exists() && !dir.mkdirs()) {
						return null;
					}
					Debug.dumpHprofData(StorageConstant.getHeapPath()
                            + File.separator + "heap_"
							+ System.currentTimeMillis());
				} catch (IOException e) {
					// A failed heap dump is only logged; the stack trace is still saved.
					WxLog.w(TAG, e);
				} catch (Throwable e) {
					WxLog.w(TAG, e);
				}
			}

			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			// After the full trace of ex, each cause in the chain is printed again on its own.
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String result = writer.toString();
            sb.append(result);
            WxLog.d(TAG, result);

            FileOutputStream stream = null;
            try {
                // The file is written only when external storage is mounted; otherwise the text
                // goes only to the debug log and null is returned.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String crashName = path + File.separator + fileName;
                    try {
                        stream = new FileOutputStream(crashName); // 保存崩溃信息到。SD卡中
                        stream.write(sb.toString().getBytes());
                    } catch (Exception e) {
                        WxLog.w(TAG, e);
                    } finally {
                        // 关闭数据流
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (IOException e) {
                            WxLog.w(TAG, e);
                        }
                    }

                    // Returned even if the write above failed and was only logged.
                    crashFile = new File(crashName);
                    return crashFile;
                }
            } catch (Exception e) {
                WxLog.e(TAG,
                        "an error occured while writing file...", e);
            }


            return null;
        }
        // Non-debug builds log the trace only, and only for errors other than OutOfMemoryError.
        if (!(ex instanceof OutOfMemoryError)) {
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String result = writer.toString();
            WxLog.d(TAG, result);
        }
        return null;
	}

	private String getCrashFileName(){
		// 使用Calendar类，它可以加减日期（时间）
		// 使用SimpleDateFormat格式化和解析日期（时间）
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        long timeStamp = calendar.getTimeInMillis();
        // Raw offset of the device zone, without daylight saving.
        long timeZoneOffset = TimeZone.getDefault().getRawOffset();
        // 按东八区时间命名
        String formatStr = formatter.format(new Date((8*60*60*1000) + (timeStamp - timeZoneOffset)));
        // Example: version "X" at 08:05:03.120 on 2 March gives "X_<year>-03-02_08-05-03-120.log".
        return  IMChannel.getIMVersion() + "_"+formatStr+".log";
	}

    /**
     * 判断文件是否存在且不为空。
     * @param abosolutePath 文件的绝对路径
     * @return 文件存在且不为空时返回true
     */
    public boolean isSucFilePath(String abosolutePath) {
        // Empty or null paths give false without touching the file system.
        boolean isSuc = false;
        if (!TextUtils.isEmpty(abosolutePath)) {
            File file = new File(abosolutePath);
            if (file != null && file.exists() && file.isFile() && file.length() > 0) {
                isSuc = true;
            }
        }
        return isSuc;
    }

    public boolean isSucFile(File file) {
        boolean ret = false;

        // A missing file, a directory or a zero-length file all give false.
        if (file != null && file != null && file.exists() && file.isFile() && file.length() > 0) {
            ret = true;
        }
        return ret;
    }

}
