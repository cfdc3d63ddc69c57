/*
 * Receives messages pushed over an ACCS service channel and hands their payload to the config
 * center manager. Only onData does any work. It decodes the bytes as UTF-8 and passes the whole
 * string to the TMConfigCenterManager singleton. The bind, unbind, send and response callbacks are
 * empty.
 */
package com.tmall.wireless.common.configcenter.network.accs;

import com.taobao.accs.base.TaoBaseService;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;

import java.io.UnsupportedEncodingException;

public class TMConfigCenterAccsService extends TaoBaseService {
    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo info) {

    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo info) {

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info) {

    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info) {
        // A null payload is ignored. UTF-8 is a standard charset on every Java platform, so the
        // catch branch is not expected to run.
        if (data != null) {
            try {
                String configData = new String(data, "UTF-8");
                TMConfigCenterManager.getInstance().setAccsConfigData(configData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo
            info) {

    }
}
