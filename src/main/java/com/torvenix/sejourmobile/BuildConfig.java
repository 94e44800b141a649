package com.torvenix.sejourmobile;

/**
 * Automatic generated class for your information, DO NOT MODIFY
 */

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvenix.sejourmobile";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "2.20";
}
