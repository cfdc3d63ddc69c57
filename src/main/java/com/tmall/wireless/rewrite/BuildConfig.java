package com.tmall.wireless.rewrite;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
