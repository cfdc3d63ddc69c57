package com.taobao.phenix.compat.mtop;

import com.taobao.phenix.loader.network.HttpLoader;

import java.io.IOException;
import java.util.Map;

import anetwork.channel.NetworkListener;
import anetwork.channel.Response;

/** Stand-in for the image loader's bridge from the network SDK's answer to the loader's callback: 200 gives the bytes, else an error. */
public class MtopResponseListener implements NetworkListener {
    private final HttpLoader.FinishCallback callback;

    public MtopResponseListener(HttpLoader.FinishCallback callback, Map<String, String> extras) {
        this.callback = callback;
    }

    @Override
    public void onFinished(Response response) {
        if (response.getStatusCode() == 200 && response.getBytedata() != null) {
            callback.onFinished(response.getBytedata());
        } else {
            callback.onError(new IOException("status " + response.getStatusCode()));
        }
    }
}
