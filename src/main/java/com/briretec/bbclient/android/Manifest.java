/*
 * Exposes the package-scoped MIPUSH_RECEIVE permission name as a constant for code references.
 */
package com.briretec.bbclient.android;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.briretec.bbclient.android.permission.MIPUSH_RECEIVE";
  }
}
