/*
 * Declares a Retrofit GET of the settings endpoint that sends three query parameters and yields
 * the raw JSON body as a Guava ListenableFuture.
 */
package com.ss.android.ugc.aweme.setting.api;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettingsApi {
    @GET("/aweme/v1/settings/")
    ListenableFuture<JsonElement> fetchSettings(@Query("cpu_model") String cpuModel, @Query("oid") int oid, @Query("last_settings_version") String lastSettingsVersion);
}
