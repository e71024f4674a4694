package com.calvimex.datacenter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.calvimex.datacenter";
    public static final String VERSION_NAME = "0.5.2";
}
