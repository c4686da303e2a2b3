package com.draberen.applogdeviceid;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.draberen.applogdeviceid";
  public static final String BUILD_TYPE = "release";
  public static final boolean CWRITE_EXTERNAL_STORAGERASH_TRIGGER_ENABLED = false;
  public static final boolean DEBUG = false;
  public static final String LANE_ENV = "";

  public static final String APP_NAME = "便签stone";

  public static final String APP_VERSION_NAME = "4.3.1";
  public static final int APP_ID = 1883;
  public static final long APP_VERSION_CODE = 43100;
  public static final Boolean USE_BOE = false;
  public static final Boolean USE_PPE = BuildConfig.USE_BOE;

  public static final String APP_PKG_NAME = "com.mitara.notes";
}
