/*
 * Records patch versions in trace and crash reporting. The constructor initializes
 * BatchMonitorManager before any version is recorded. Each call tags traces, crash extra info and
 * native crash headers with the bundle name and version.
 */
package com.taobao.hotpatch.monitor;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.android.batchmonitor.BatchMonitorManager;

public class PatchVersionMonitor implements IPatchVersionMonitor {

	public PatchVersionMonitor() {
		BatchMonitorManager.getInstance().init();
	}

	@Override
	public void patchVersion(String bundleName, String version) {
		// The same bundle and version pair goes into all three channels, so traces, crash info and
		// native crash headers match.
		BatchMonitorManager.getInstance().addTraceID(bundleName, version);
		BatchMonitorManager.getInstance().addExtraInfoInCrash(bundleName, version);
		MotuCrashReporter.getInstance().addNativeHeaderInfo(bundleName, version);
	}

	@Override
	public void versionChange(String bundleName, String oldVersion, String newVersion) {
		// Records the same three tags as patchVersion, using newVersion.
		BatchMonitorManager.getInstance().addTraceID(bundleName, newVersion);
		BatchMonitorManager.getInstance().addExtraInfoInCrash(bundleName, newVersion);
		MotuCrashReporter.getInstance().addNativeHeaderInfo(bundleName, newVersion);

	}

}
