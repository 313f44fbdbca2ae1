package com.seltetix.score.user_lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seltetix.score.user_lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "notGoogle";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.seltetix.score.user_lib";
}
