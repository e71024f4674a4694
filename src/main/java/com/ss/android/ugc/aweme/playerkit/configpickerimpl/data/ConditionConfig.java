/*
 * Holds one Gson-mapped entry: a raw JSON object plus two maps, each from a string key to a list
 * of string values.
 */
package com.ss.android.ugc.aweme.playerkit.configpickerimpl.data;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class ConditionConfig {
    @SerializedName("config")
    private JsonObject config;
    @SerializedName("client_filter_requirement")
    private Map<String, List<String>> clientFilterRequirement;
    @SerializedName("server_filter_requirement")
    private Map<String, List<String>> serverFilterRequirement;
}
