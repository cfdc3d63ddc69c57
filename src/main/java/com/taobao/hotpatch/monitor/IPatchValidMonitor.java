/*
 * Contract for deciding whether a patch is valid for the named bundle.
 */
package com.taobao.hotpatch.monitor;

import com.taobao.updatecenter.query.PatchInfo;

public interface IPatchValidMonitor {
    public boolean isValidPatch(String bundleName, PatchInfo patchInfo);
}
