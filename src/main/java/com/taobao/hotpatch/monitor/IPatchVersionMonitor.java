package com.taobao.hotpatch.monitor;

/**
 * Told which patch version each bundle runs, and when a bundle's patch version changes.
 */
public interface IPatchVersionMonitor {
    void patchVersion(String bundleName, String version);

    void versionChange(String bundleName, String oldVersion, String newVersion);
}
