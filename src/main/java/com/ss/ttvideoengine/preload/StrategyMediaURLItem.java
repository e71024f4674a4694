/*
 * Describes one media item to preload, with its key, candidate URLs, preload size and optional
 * context and custom path, and turns it into a JSON object for a preload strategy. All fields are
 * mutable through setters, so the JSON reflects whatever values they hold when
 * toStrategyJsonObject is called.
 */
package com.ss.ttvideoengine.preload;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrategyMediaURLItem {
    /**
     * The array is stored and returned as the same reference, so later changes by a caller show up
     * here.
     */
    private String[] mUrls;
    private String mKey;
    private String mContext;
    private long mPreloadSize;
    private String mCustomPath;

    public StrategyMediaURLItem(String key, String[] urls, long preloadSize) {
        this.mKey = key;
        this.mPreloadSize = preloadSize;
        this.mUrls = urls;
    }

    public void setCustomPath(String customPath) {
        this.mCustomPath = customPath;
    }

    public String getCustomPath() {
        return mCustomPath;
    }

    public String getContext() {
        return mContext;
    }

    public void setContext(String context) {
        this.mContext = context;
    }

    public long getPreloadSize() {
        return mPreloadSize;
    }

    public void setPreloadSize(long preloadSize) {
        this.mPreloadSize = preloadSize;
    }

    public String[] getUrls() {
        return mUrls;
    }

    public void setUrls(String[] urls) {
        this.mUrls = urls;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public JSONObject toStrategyJsonObject() {
        try {
            // A null or empty key yields null instead of an object.
            if(TextUtils.isEmpty(mKey))
                return null;

            JSONObject mediaItemObject = new JSONObject();

            JSONArray urlsArray = new JSONArray();
            // A null mUrls throws here; the catch then returns null.
            for (String url : mUrls) {
                urlsArray.put(url);
            }
            mediaItemObject.put("urls", urlsArray);
            mediaItemObject.put("key", mKey);
            if (!TextUtils.isEmpty(mCustomPath)) {
                mediaItemObject.put("custom_path", mCustomPath);
            }
            if (!TextUtils.isEmpty(mContext)){
                mediaItemObject.put("context", mContext);
            }
            // Always written, unlike custom_path and context, which are left out when empty; for
            // example key "k", urls {"a"}, size 800 gives
            // {"urls":["a"],"key":"k","preload_size":800}.
            mediaItemObject.put("preload_size", mPreloadSize);
            return mediaItemObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
