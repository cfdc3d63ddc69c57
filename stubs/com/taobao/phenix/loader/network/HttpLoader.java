package com.taobao.phenix.loader.network;

import java.util.Map;
import java.util.concurrent.Future;

/** Stand-in for the image loader's network loader: the image loader asks it for network URLs. */
public interface HttpLoader {
    void connectTimeout(int ms);

    void readTimeout(int ms);

    Future<?> load(String url, Map<String, String> extras, FinishCallback callback);

    interface FinishCallback {
        void onFinished(byte[] data);

        void onError(Exception e);
    }
}
