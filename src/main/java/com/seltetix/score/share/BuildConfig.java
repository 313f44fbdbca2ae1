package com.seltetix.score.share;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seltetix.score.share";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.seltetix.score.share";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "notGoogle";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
