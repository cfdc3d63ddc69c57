package com.tmall.wireless.address;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
