package com.samsung.watchface;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_WTRACE_ENABLE = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.samsung.watchface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10113;
  public static final String VERSION_NAME = "1.1.13-clockface-231010-1";
  // Fields from build type: release
  public static final String LIBRARY_PACKAGE_NAME = "com.samsung.watchface";
}
