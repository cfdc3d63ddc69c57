/*
 * Callbacks shared by address screens: liveness check, loading and toast feedback, back handling,
 * and a generic event channel whose codes start at 1000.
 */
package com.tmall.wireless.address.core;

import android.content.Context;

public interface BaseAddressView {
    int EVENT_WRITE_LOG = 1000;
    int EVENT_SHOW_CONFIRM_TOWN_DLG = EVENT_WRITE_LOG + 1;
    int EVENT_TRACK = EVENT_WRITE_LOG + 2;

    Context context();

    boolean alive();

    void loading(String message);

    void dismissLoading();

    void toast(String msg);

    void notifyEvent(int event, Object data, Object tag);

    void onBackPressed();
}
