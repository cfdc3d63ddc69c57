package com.taobao.runtimepermission;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
