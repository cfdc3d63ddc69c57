/*
 * Stand-in for the outside config service: binding gives the in-process config API.
 */
package com.taobao.orange.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.orange.aidl.OrangeApiServiceStub;

public class OrangeApiService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new OrangeApiServiceStub(this);
    }
}
