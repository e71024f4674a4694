package com.bytedance.netecho;

public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.netecho";
  public static final String VERSION_NAME = "1.0";
}
