package com.ss.ttm.port;

public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.ss.ttm.port";
  public static final String VERSION_NAME = "2.10.181.61";
}
