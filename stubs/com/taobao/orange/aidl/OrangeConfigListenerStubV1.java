/*
 * Stand-in for the outside config client's wrapper that hands a listener to its service.
 */
package com.taobao.orange.aidl;

import com.taobao.orange.OrangeConfigListenerV1;

public class OrangeConfigListenerStubV1 implements ParcelableConfigListener {
    private final OrangeConfigListenerV1 mListener;

    public OrangeConfigListenerStubV1(OrangeConfigListenerV1 listener) {
        mListener = listener;
    }

    @Override
    public void onConfigUpdate(String groupName, boolean fromCache) {
        mListener.onConfigUpdate(groupName, fromCache);
    }
}
