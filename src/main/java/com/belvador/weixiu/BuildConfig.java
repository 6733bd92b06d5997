package com.belvador.weixiu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.belvador.weixiu";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "2.1.2";
}
