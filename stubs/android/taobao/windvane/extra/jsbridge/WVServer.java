package android.taobao.windvane.extra.jsbridge;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.extra.WVIAdapter;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.mtop.wvplugin.MtopWVPlugin;

/**
 * Stand-in for WindVane's server plugin: getTimestamp answers the server time {t} from the app's
 * adapter; send(api, v, param) goes through the mtop bridge.
 */
public class WVServer extends MtopWVPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getTimestamp".equals(action)) {
            WVIAdapter adapter = WindVaneSDK.getAdapter();
            WVResult result = new WVResult();
            if (adapter == null) {
                callback.error(result.toJsonString());
            } else {
                result.setSuccess();
                result.addData("t", String.valueOf(adapter.getTimestamp()));
                callback.success(result.toJsonString());
            }
            return true;
        }
        return super.execute(action, params, callback);
    }
}
