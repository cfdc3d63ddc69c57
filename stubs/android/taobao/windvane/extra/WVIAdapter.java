package android.taobao.windvane.extra;

import android.os.Handler;

import java.util.Map;

/** Stand-in for WindVane's app adapter: the app answers server time and login info. */
public interface WVIAdapter {
    long getTimestamp();

    /** {sid, ecode} when logged in, else null (a login result comes later on the handler: 1 / 0). */
    Map<String, String> getLoginInfo(Handler handler);

    void login(Handler handler);
}
