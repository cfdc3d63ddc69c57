/*
 * Stand-in for the outside config client's listener interface as passed to its service.
 */
package com.taobao.orange.aidl;

public interface ParcelableConfigListener {
    void onConfigUpdate(String groupName, boolean fromCache);
}
