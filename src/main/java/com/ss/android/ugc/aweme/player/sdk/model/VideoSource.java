package com.ss.android.ugc.aweme.player.sdk.model;

/**
 * The source a player plays: its id, URL, and the engine model behind it (when there is one).
 */
public class VideoSource {
    private final String id;
    private final String url;
    private final Object model;

    public VideoSource(String id, String url, Object model) {
        this.id = id;
        this.url = url;
        this.model = model;
    }

    public String getId() { return id; }

    public String getUrl() { return url; }

    public Object getModel() { return model; }
}
