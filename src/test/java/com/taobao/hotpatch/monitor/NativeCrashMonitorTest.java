/*
 * Checks that the crash handler installed at startup sets the hot patch Java crash flag for a
 * throwable whose message contains _CF_, and not for a plain one.
 */
package com.taobao.hotpatch.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.updatecenter.hotpatch.HotPatchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeCrashMonitorTest {

    /** Startup starts the hot patch (registering the monitor) and enables the crash reporter. */
    @Test
    public void crashInPatchedCodeSetsTheJavaCrashFlag() {
        Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is called directly with a new, never-started Thread, so no thread dies. The
        // plain message is checked first because nothing here clears the flag once set.
        reporter.uncaughtException(new Thread("worker"), new IllegalStateException("plain"));
        assertFalse(HotPatchManager.getInstance().hasJavaCrashFlag());
        reporter.uncaughtException(new Thread("worker"), new IllegalStateException("in _CF_ patched code"));
        assertTrue(HotPatchManager.getInstance().hasJavaCrashFlag());
    }
}
