/*
 * Carries one update request: up to four JSON sections (fetch, local, remote, exposure), a key
 * array and three mode flags, all read back through getters. Values are gathered on the nested
 * Builder with chained setters and then fixed in final fields by build. A section left unset stays
 * null and each flag defaults to false.
 */
package com.bytedance.ies.abmock;

import com.google.gson.JsonObject;

public final class AbConfig {

  private final JsonObject fetchConfig;
  private final JsonObject localConfig;
  private final JsonObject remoteConfig;
  private final JsonObject exposureConfig;
  private final String[] keys;
  private final boolean clearFirst;
  private final boolean removeMode;
  private final boolean replaceMode;

  /**
   * Copies references, not contents, so the JsonObjects and the key array stay shared with the
   * builder and with anyone else holding them.
   */
  private AbConfig(Builder builder) {
    fetchConfig = builder.fetchConfig;
    localConfig = builder.localConfig;
    remoteConfig = builder.remoteConfig;
    exposureConfig = builder.exposureConfig;
    keys = builder.keys;
    clearFirst = builder.clearFirst;
    removeMode = builder.removeMode;
    replaceMode = builder.replaceMode;
  }

  public static final class Builder {

    private JsonObject fetchConfig;
    private JsonObject localConfig;
    private JsonObject remoteConfig;
    private JsonObject exposureConfig;
    private String[] keys;
    private boolean clearFirst;
    private boolean removeMode;
    private boolean replaceMode;

    public final Builder setFetchConfig(JsonObject fetchConfig) {
      this.fetchConfig = fetchConfig;
      return this;
    }

    public final Builder setLocalConfig(JsonObject localConfig) {
      this.localConfig = localConfig;
      return this;
    }

    public final Builder setRemoteConfig(JsonObject remoteConfig) {
      this.remoteConfig = remoteConfig;
      return this;
    }

    public final Builder setExposureConfig(JsonObject exposureConfig) {
      this.exposureConfig = exposureConfig;
      return this;
    }

    public final Builder setReplaceMode(boolean replaceMode) {
      this.replaceMode = replaceMode;
      return this;
    }

    /**
     * Each call makes a new instance from the builder's current values, so one builder can yield
     * several configs.
     */
    public final AbConfig build() {
      return new AbConfig(this);
    }
  }

  public final JsonObject getFetchConfig() {
    return fetchConfig;
  }

  public final JsonObject getLocalConfig() {
    return localConfig;
  }

  public final JsonObject getRemoteConfig() {
    return remoteConfig;
  }

  public final JsonObject getExposureConfig() {
    return exposureConfig;
  }

  public final String[] getKeys() {
    return keys;
  }

  public final boolean isClearFirst() {
    return clearFirst;
  }

  public final boolean isRemoveMode() {
    return removeMode;
  }

  public final boolean isReplaceMode() {
    return replaceMode;
  }
}
