/*
 * Custom permission name strings, each prefixed with the application id com.sm.applocknew that
 * BuildConfig.APPLICATION_ID also holds.
 */
package com.sm.applock;

public final class Manifest {
  public static final class permission {
    public static final String XGPUSH_RECEIVE = "com.sm.applocknew.permission.XGPUSH_RECEIVE";

    public static final String MIPUSH_RECEIVE = "com.sm.applocknew.permission.MIPUSH_RECEIVE";

    public static final String C2D_MESSAGE = "com.sm.applocknew.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.sm.applocknew.push.permission.MESSAGE";
  }
}
