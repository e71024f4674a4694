/*
 * Stub of the maker's A/B test SDK (not served). Replaces com.bytedance.abtest.ABTestSdkInitializer:
 * asks the A/B service ("<host>?aid=..&user_id=..", through the app's fetcher) for this device's
 * experiment values, hands them to the A/B layer (AbMockManager, as a remote update of
 * {"key": {"val": v, "vid": "id"}}) and tells the app the A/B version (the vids, comma-joined).
 * Runs on a background thread when started on the main thread.
 */
package com.bytedance.abtest;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ies.abmock.AbConfig;
import com.bytedance.ies.abmock.AbMockManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ABTestSdkInitializer {

    /** The A/B service used when the SDK is given an app id instead of a URL. */
    public static final String DEFAULT_HOST = "https://abtest-va.example/common";

    /** Told the A/B version text after each answer (null when the answer had no vids). */
    public interface AbVersionCallback {
        void onAbVersion(String abVersion);
    }

    /** Does the GET for the SDK and returns the response text, or null on failure. */
    public interface UrlFetcher {
        String fetch(String url);
    }

    private ABTestSdkInitializer() {
    }

    /**
     * @param hostOrAppId the A/B service URL, or the app id to ask the default service with
     * @param debug       unused here
     */
    public static void init(Application app, String hostOrAppId, boolean debug, ABTestJsonCallback jsonCallback,
                            ABTestGsonCallback gsonCallback, AbVersionCallback versionCallback, UrlFetcher fetcher) {
        final String url = buildUrl(hostOrAppId, app);
        Runnable fetch = () -> fetchOnce(url, jsonCallback, versionCallback, fetcher);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(fetch, "abtest-fetch").start();
        } else {
            fetch.run();
        }
    }

    static String buildUrl(String hostOrAppId, Application app) {
        String value = hostOrAppId == null ? "" : hostOrAppId.trim();
        boolean isUrl = value.startsWith("http://") || value.startsWith("https://");
        Uri.Builder b = Uri.parse(isUrl ? value : DEFAULT_HOST).buildUpon();
        if (!isUrl && !value.isEmpty()) {
            b.appendQueryParameter("aid", value);
        }
        if (app != null) {
            b.appendQueryParameter("app_package", app.getPackageName());
        }
        return b.build().toString();
    }

    /** One request; returns the A/B version given to the callback, or null when nothing arrived. */
    static String fetchOnce(String url, ABTestJsonCallback jsonCallback, AbVersionCallback versionCallback,
                            UrlFetcher fetcher) {
        try {
            String text = fetcher.fetch(url);
            if (text == null) {
                return null;
            }
            JsonObject root = jsonCallback.request(text, JsonObject.class, null);
            if (root == null) {
                return null;
            }
            JsonElement dataElement = root.get("data");
            JsonObject data = dataElement != null && dataElement.isJsonObject() ? dataElement.getAsJsonObject() : root;
            AbMockManager.getInstance().update(new AbConfig.Builder().setRemoteConfig(data).build());
            List<String> vids = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (e.getValue().isJsonObject()) {
                    JsonElement vid = e.getValue().getAsJsonObject().get("vid");
                    if (vid != null && vid.isJsonPrimitive() && !vid.getAsString().isEmpty() && !vids.contains(vid.getAsString())) {
                        vids.add(vid.getAsString());
                    }
                }
            }
            String version = vids.isEmpty() ? null : String.join(",", vids);
            if (versionCallback != null) {
                versionCallback.onAbVersion(version);
            }
            return version;
        } catch (RuntimeException e) {
            Log.w("ABTestSdk", "fetch failed: " + url, e);
            return null;
        }
    }
}
