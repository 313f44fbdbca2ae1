/*
 * Fixed build constants for a non-debug release build of the notGoogle flavor; PACKAGE_NAME is a
 * deprecated alias that holds the same value as APPLICATION_ID.
 */
package com.seltetix.commonjisu;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seltetix.commonjisu";
  @Deprecated
  public static final String PACKAGE_NAME = APPLICATION_ID;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "notGoogle";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
