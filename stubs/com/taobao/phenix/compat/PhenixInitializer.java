package com.taobao.phenix.compat;

import android.app.Application;

import java.util.HashMap;

/** Stand-in for the image loader's initializer base. */
public abstract class PhenixInitializer {
    public abstract void init(Application application, HashMap<String, Object> params);
}
