package com.miterix.videoapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.miterix.videoapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "videoapp_360";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "1.1.4";
  public static final String CHANNEL = "360";
  public static final String APP_CODE = "10001";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
}
