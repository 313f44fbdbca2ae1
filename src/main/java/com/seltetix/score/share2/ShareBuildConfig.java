/*
 * Holds compile-time constants for this sharing module's build: its application ID, the release
 * build type with debugging off, and the notGoogle flavor. The legacy ID is deprecated.
 */
package com.seltetix.score.share2;

public final class ShareBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seltetix.score.share_lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "notGoogle";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.seltetix.score.share_lib";
}
