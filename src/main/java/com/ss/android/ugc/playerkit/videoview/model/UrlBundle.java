package com.ss.android.ugc.playerkit.videoview.model;

/**
 * Bundle of a URL key with its checksum and URL list.
 */
public final class UrlBundle {
    public String urlKey;
    public String fileChecksum;
    /**
     * When DefaultVideoSelector fills this, it holds only the unexpired URLs, after any HTTPS
     * upgrade.
     */
    public String[] urls;
}
