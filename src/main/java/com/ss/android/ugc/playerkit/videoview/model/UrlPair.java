package com.ss.android.ugc.playerkit.videoview.model;

/**
 * URL key with its URL list.
 */
public final class UrlPair {
    public String key;
    /**
     * Both fields are public and unguarded, so either may be null when read.
     */
    public String[] urls;
}
