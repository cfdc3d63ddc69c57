/*
 * Stand-in for the outside config client's wrapper that hands an old-style listener to its
 * service.
 */
package com.taobao.orange.aidl;

import com.taobao.orange.OrangeConfigListener;

public class OrangeConfigListenerStub implements ParcelableConfigListener {
    private final OrangeConfigListener mListener;

    public OrangeConfigListenerStub(OrangeConfigListener listener) {
        mListener = listener;
    }

    @Override
    public void onConfigUpdate(String groupName, boolean fromCache) {
        mListener.onConfigUpdate(groupName);
    }
}
