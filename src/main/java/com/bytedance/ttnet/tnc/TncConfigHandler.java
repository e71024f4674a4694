/*
 * Holds the current TNC configuration and keeps it in step with server-supplied JSON. A config
 * arrives in one of three ways: handleConfigChanged with fresh server JSON, loadLocalConfig from
 * shared preferences, or loadLocalConfigForOtherProcess from TncStorageUtils slots 4 to 6. The two
 * stored sources fall back to the "data" field of the bundled local config. Each path hands the
 * raw JSON to TncManager and to the other server-config listeners, then parses its "tnc_config"
 * object into a TncConfig and swaps it in when parsing succeeds. handleConfigChanged also saves
 * the config string, etag and AB group to both stores, which is where the later loads read them
 * from.
 */
package com.bytedance.ttnet.tnc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.NetworkServerConfig;
import com.bytedance.frameworks.baselib.network.dispatch.DispatchConfig;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.config.OkHttpServerConfig;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.tnc.TncManager;
import com.bytedance.retrofit2.mime.TTRequestCompressManager;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.ServerConfigUpdater;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.config.ConfigUpdateHandler;
import com.bytedance.ttnet.storage.TncStorageUtils;
import com.tiktok.tv.legacy.keva.LegacyKevaProvider;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TncConfigHandler {
    private TncConfig config;
    private Context context;
    private String primaryHost = "";
    private String secondaryHost = "";
    private String fallbackHost = "";
    /**
     * Set through setAbTestGroup; handleConfigChanged forwards and saves this value.
     */
    private String abTestGroup = "";
    /**
     * When false, handleConfigChanged and loadLocalConfig return without doing anything;
     * loadLocalConfigForOtherProcess does not check it.
     */
    private boolean enabled;

    public TncConfigHandler(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
        // Starts from a default TncConfig, and every later assignment is non-null, so getConfig
        // never returns null.
        this.config = new TncConfig();
    }

    /**
     * Returns true only when parseConfig gives a non-null config. TncManager and the listeners
     * receive the JSON before parsing, so they see it even when it is then rejected.
     */
    public final boolean handleConfigChanged(JSONObject configJson, TncConfigSource.ConfigSourceType sourceType, String etag, String abTest, long updateTime) {
        if (!this.enabled) {
            Logger.debug();
            return false;
        }
        TncManager.getInstance().onConfigUpdate(configJson, sourceType.mValue, etag, this.abTestGroup, updateTime);
        notifyConfigChanged(configJson);
        boolean success = false;
        String configStr = "";
        try {
            // A null result keeps the previous config, while a throw in this block resets the
            // config to defaults.
            TncConfig newConfig = parseConfig(configJson);
            if (Logger.debug()) {
                String tag = "TNCConfigHandler";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("handleConfigChanged, newConfig: ");
                stringBuilder.append(newConfig == null ? "null" : newConfig.toString());
                Logger.d(tag, stringBuilder.toString());
            }
            if (newConfig != null) {
                this.config = newConfig;
                configStr = configJson.toString();
                success = true;
            }
        } catch (Throwable e) {
            this.config = new TncConfig();
        } finally {
            // The stored config string stays empty unless the new config was accepted.
            SharedPreferences.Editor edit = LegacyKevaProvider.getSharedPreferences(this.context, "ttnet_tnc_config", Context.MODE_PRIVATE).edit();
            // Slot 4 mirrors the preference key so that loadLocalConfigForOtherProcess can read
            // the same string.
            edit.putString("tnc_config_str", configStr).apply();
            TncStorageUtils.putString(this.context, 4, configStr);
            // An empty or null etag is not written, so the previously stored etag stays in place.
            if (!TextUtils.isEmpty(etag)) {
                edit.putString("ttnet_tnc_etag", etag).apply();
                TncStorageUtils.putString(this.context, 5, etag);
            }
            // Turns a null group into "" before it is stored.
            if (TextUtils.isEmpty(this.abTestGroup)) {
                this.abTestGroup = "";
            }
            edit.putString("ttnet_tnc_abtest", this.abTestGroup).apply();
            TncStorageUtils.putString(this.context, 6, this.abTestGroup);
        }
        return success;
    }

    /**
     * Returns the "data" string of the bundled local config. It returns null when that JSON is
     * empty, malformed or has no "data" key, because getString throws JSONException on a missing
     * key.
     */
    private static String readLocalConfigString() {
        try {
            if (TextUtils.isEmpty(TncConfigSource.getLocalConfigJson())) {
                return null;
            }
            return new JSONObject(TncConfigSource.getLocalConfigJson()).getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Restores the config that handleConfigChanged stored, tagging the update as TTCACHE. A parse
     * failure keeps the current config, and any error is logged and swallowed.
     */
    public final void loadLocalConfig(long updateTime) {
        if (this.enabled) {
            String prefsName = "ttnet_tnc_config";
            SharedPreferences preferences = LegacyKevaProvider.getSharedPreferences(this.context, prefsName, Context.MODE_PRIVATE);
            String configStr = preferences.getString("tnc_config_str", null);
            String etag = preferences.getString("ttnet_tnc_etag", null);
            String abTest = preferences.getString("ttnet_tnc_abtest", null);
            // An empty stored string, which is what handleConfigChanged writes after a rejected
            // config, falls back to the bundled config.
            if (TextUtils.isEmpty(configStr)) {
                configStr = readLocalConfigString();
                if (TextUtils.isEmpty(configStr)) {
                    return;
                }
            }
            try {
                JSONObject configJson = new JSONObject(configStr);
                TncManager.getInstance().onConfigUpdate(configJson, TncConfigSource.ConfigSourceType.TTCACHE.mValue, etag, abTest, updateTime);
                notifyConfigChanged(configJson);
                TncConfig tncConfig = parseConfig(configJson);
                if (tncConfig != null) {
                    this.config = tncConfig;
                }
                if (Logger.debug()) {
                    String tag = "TNCConfigHandler";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("loadLocalConfig: ");
                    stringBuilder.append(tncConfig == null ? "null" : tncConfig.toString());
                    Logger.d(tag, stringBuilder.toString());
                }
            } catch (Throwable e) {
                Logger.debug();
            }
        }
    }

    /**
     * Same restore as loadLocalConfig but read from TncStorageUtils slots 4, 5 and 6, which
     * handleConfigChanged fills alongside the preferences.
     */
    public final void loadLocalConfigForOtherProcess(long updateTime) {
        try {
            String configStr = TncStorageUtils.getString(this.context, 4);
            if (TextUtils.isEmpty(configStr)) {
                configStr = readLocalConfigString();
                if (TextUtils.isEmpty(configStr)) {
                    return;
                }
            }
            JSONObject configJson = new JSONObject(configStr);
            TncConfig parsedConfig = parseConfig(configJson);
            String etag = TncStorageUtils.getString(this.context, 5);
            String abTest = TncStorageUtils.getString(this.context, 6);
            TncManager.getInstance().onConfigUpdate(configJson, TncConfigSource.ConfigSourceType.TTCACHE.mValue, etag, abTest, updateTime);
            notifyConfigChanged(configJson);
            if (Logger.debug()) {
                String tag = "TNCConfigHandler";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("loadLocalConfigForOtherProcess, config: ");
                stringBuilder.append(parsedConfig == null ? "null" : parsedConfig.toString());
                Logger.d(tag, stringBuilder.toString());
            }
            if (parsedConfig != null) {
                this.config = parsedConfig;
            }
        } catch (Throwable e) {
            Logger.debug();
        }
    }

    public final TncConfig getConfig() {
        return this.config;
    }

    /**
     * Clears TncManager's shared host replace map first, so the map holds only the latest config's
     * pairs. A JSON missing "tnc_config" yields a default TncConfig with an empty map. A type
     * error, such as a non-int "local_enable", returns null, and the map may already be partly
     * filled by then.
     */
    private static TncConfig parseConfig(JSONObject configJson) {
        try {
            boolean probeEnable = false;
            TncManager.getInstance().getHostReplaceMap().clear();
            JSONObject tncJson = configJson.optJSONObject("tnc_config");
            TncConfig tncConfig = new TncConfig();
            if (tncJson == null) {
                return tncConfig;
            }
            if (tncJson.has("local_enable")) {
                // Any nonzero int counts as true, so a value of 2 enables it and 0 disables it.
                tncConfig.localEnable = tncJson.getInt("local_enable") != 0;
            }
            if (tncJson.has("probe_enable")) {
                if (tncJson.getInt("probe_enable") != 0) {
                    probeEnable = true;
                }
                tncConfig.probeEnable = probeEnable;
            }
            // Each non-empty host maps to 0. An empty array gives an empty map, whereas a missing
            // key gives null.
            if (tncJson.has("local_host_filter")) {
                JSONArray hostArray = tncJson.getJSONArray("local_host_filter");
                HashMap<String, Integer> hashMap = new HashMap<>();
                if (hostArray.length() > 0) {
                    for (int i = 0; i < hostArray.length(); i++) {
                        String host = hostArray.getString(i);
                        if (!TextUtils.isEmpty(host)) {
                            hashMap.put(host, Integer.valueOf(0));
                        }
                    }
                }
                tncConfig.localHostFilter = hashMap;
            } else {
                tncConfig.localHostFilter = null;
            }
            if (tncJson.has("host_replace_map")) {
                JSONObject replaceJson = tncJson.getJSONObject("host_replace_map");
                if (replaceJson.length() > 0) {
                    Iterator<String> keys = replaceJson.keys();
                    while (keys.hasNext()) {
                        String host = keys.next();
                        String replacement = replaceJson.getString(host);
                        // Pairs whose host or replacement is empty are skipped.
                        if (!(TextUtils.isEmpty(host) || TextUtils.isEmpty(replacement))) {
                            TncManager.getInstance().getHostReplaceMap().put(host, replacement);
                        }
                    }
                }
            }
            // optInt keeps the TncConfig default when a key is missing, so {"req_to_cnt": 5}
            // changes only reqToCnt.
            tncConfig.reqToCnt = tncJson.optInt("req_to_cnt", tncConfig.reqToCnt);
            tncConfig.reqToApiCnt = tncJson.optInt("req_to_api_cnt", tncConfig.reqToApiCnt);
            tncConfig.reqToIpCnt = tncJson.optInt("req_to_ip_cnt", tncConfig.reqToIpCnt);
            tncConfig.reqErrCnt = tncJson.optInt("req_err_cnt", tncConfig.reqErrCnt);
            tncConfig.reqErrApiCnt = tncJson.optInt("req_err_api_cnt", tncConfig.reqErrApiCnt);
            tncConfig.reqErrIpCnt = tncJson.optInt("req_err_ip_cnt", tncConfig.reqErrIpCnt);
            tncConfig.updateInterval = tncJson.optInt("update_interval", tncConfig.updateInterval);
            tncConfig.updateRandomRange = tncJson.optInt("update_random_range", tncConfig.updateRandomRange);
            tncConfig.httpCodeBlack = tncJson.optString("http_code_black", tncConfig.httpCodeBlack);
            return tncConfig;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The OkHttp-side listeners run only when Cronet is disabled; the remaining listeners are
     * always notified, in this order.
     */
    private void notifyConfigChanged(JSONObject configJson) {
        if (!AppConfig.getInstance(this.context).isCronetEnabled()) {
            OkHttpServerConfig.getInstance().onServerConfigChanged(configJson);
            okhttp3.a.a_2.a().a(configJson);
        }
        ServerConfigUpdater.onServerConfigChanged(configJson);
        NetworkServerConfig.onServerConfigChanged(configJson);
        // Takes its context from TTNetInit's depend rather than from this handler's context.
        ConfigUpdateHandler.getInstance(TTNetInit.getTTNetDepend().getContext()).onServerConfigChanged(configJson);
        DispatchConfig.getInstance().onServerConfigChanged(configJson);
        TTRequestCompressManager.onServerConfigChanged(configJson);
    }

    /**
     * Pushes the group to TncManager at once; it is written to storage on the next
     * handleConfigChanged.
     */
    public final void setAbTestGroup(String abTestGroup) {
        this.abTestGroup = abTestGroup;
        TncManager.getInstance().setAbTest(abTestGroup);
    }

    public final String getPrimaryHost() {
        return this.primaryHost;
    }

    public final String getFallbackHost() {
        return this.fallbackHost;
    }
}
