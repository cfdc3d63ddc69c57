/*
 * Crash listener that updates hot patch crash flags. A crash with neither thread nor exception
 * within ten seconds of startTime sets the native crash flag and cleans the patches. A Java
 * exception sets the Java crash flag to whether its printed stack trace contains "_CF_". It always
 * returns null.
 */
package com.taobao.hotpatch.monitor;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.taobao.updatecenter.hotpatch.HotPatchManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

public class NativeCrashMonitor implements IUTCrashCaughtListener {

	private static final long TIME_SPACE = 1000 * 10;
	long startTime;

	public NativeCrashMonitor(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public Map<String, Object> onCrashCaught(Thread pThread, Throwable pException) {
		if (pThread == null && pException == null) {// native crash
			long curentTime = System.currentTimeMillis();
			// The bound is inclusive: with startTime 1000, a crash at 11000 gives 10000, which
			// still counts.
			if (curentTime - startTime <= TIME_SPACE) {
				HotPatchManager.getInstance().setNativeCrashFlag();
				HotPatchManager.getInstance().cleanPatchs(true);
			}

		} else if (pException != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(os);
			pException.printStackTrace(ps);
			boolean isCrash = os.toString().contains("_CF_");
			HotPatchManager.getInstance().setJavaCrashFlag(isCrash);

		}

		return null;
	}

}
