package com.dratano.myhighschool;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dratano.myhighschool";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "3.1.3";
}
