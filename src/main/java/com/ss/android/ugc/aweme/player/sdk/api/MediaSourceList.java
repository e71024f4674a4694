package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of playable URLs for one video, tried first to last.
 */
public class MediaSourceList {
    public final String id;
    public final List<String> urls = new ArrayList<>();

    public MediaSourceList(String id, List<String> urls) {
        this.id = id;
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }
}
