/*
 * Gathers files from the TLog log directory and queues each one with the uploader service as an
 * asynchronous task. When date strings are given, only files whose names contain one of them are
 * kept. Every task shares one metadata map built from the caller's params and one listener, which
 * is either the caller's or a logging default. The returned list is what was queued, not what
 * finished uploading; results arrive later through the listener.
 */
package com.taobao.diandian.util;

import android.content.Context;

import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogInitializer;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tlog日志文件上传：TLog目录下的日志文件逐个交给文件上传服务（bizType "tlog"），params 作为附加信息。
 * 文件内容是TLog写出的记录（加密），原样上传。
 */
public class SelvodorTLogFileUploader {
	private static final String TAG = "SelvodorTLogFileUploader";
	public static final String BIZ_TYPE = "tlog";

	public static List<File> uploadLogFile(Context context, Map<String, Object> params) {
		return uploadLogFile(context, params, null, null);
	}

	/**
	 * 上传日志文件
	 *
	 * @param logDates 只上传文件名含其中日期（yyyyMMdd）的文件，为空时上传全部
	 * @return 交给上传服务的文件
	 */
	public static List<File> uploadLogFile(Context context, Map<String, Object> params, ITaskListener listener, String[] logDates) {
		List<File> files = new ArrayList<File>();
		// 先写出缓冲中的日志
		TLog.flush();
		File dir = TLogInitializer.getLogDir();
		File[] all = dir == null ? null : dir.listFiles();
		// listFiles gives null when the directory is missing or cannot be read; the call then
		// returns an empty list and queues nothing.
		if (all == null) {
			TaoLog.Logw(TAG, "no tlog files");
			return files;
		}
		for (File file : all) {
			if (logDates == null || logDates.length == 0) {
				files.add(file);
				continue;
			}
			for (String date : logDates) {
				// Null or blank dates are skipped, so an array holding only blanks selects no
				// files at all. The break keeps a file from being added twice when several dates
				// match.
				if (date != null && date.trim().length() > 0 && file.getName().contains(date.trim())) {
					files.add(file);
					break;
				}
			}
		}
		final Map<String, String> meta = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// Values go through String.valueOf, so a null value is sent as the text "null".
				meta.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		ITaskListener callback = listener != null ? listener : new LogListener();
		// The loop variable is final, so each anonymous task captures its own file; all tasks
		// return the same meta map instance.
		for (final File file : files) {
			UploaderCreator.get().uploadAsync(new IUploaderTask() {
				@Override
				public String getBizType() {
					return BIZ_TYPE;
				}

				@Override
				public String getFilePath() {
					return file.getAbsolutePath();
				}

				@Override
				public String getFileType() {
					return ".tlog";
				}

				@Override
				public Map<String, String> getMetaInfo() {
					return meta;
				}
			}, callback, null);
		}
		return files;
	}

	private static class LogListener implements ITaskListener {
		@Override
		public void onWait(IUploaderTask task) {
		}

		@Override
		public void onStart(IUploaderTask task) {
		}

		@Override
		public void onResume(IUploaderTask task) {
		}

		@Override
		public void onPause(IUploaderTask task) {
		}

		@Override
		public void onSuccess(IUploaderTask task, ITaskResult result) {
			TaoLog.Logi(TAG, "uploaded " + task.getFilePath() + " " + result.getBizResult());
		}

		@Override
		public void onFailure(IUploaderTask task, TaskError error) {
			TaoLog.Logw(TAG, "upload failed " + task.getFilePath() + " " + (error == null ? "" : error.info));
		}

		@Override
		public void onCancel(IUploaderTask task) {
		}

		@Override
		public void onProgress(IUploaderTask task, int progress) {
		}
	}
}
