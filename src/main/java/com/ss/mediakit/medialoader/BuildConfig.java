package com.ss.mediakit.medialoader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.ss.mediakit.medialoader";
  public static final String VERSION_NAME = "1.1.181.15";
}
