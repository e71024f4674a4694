package com.ss.android.ugc.playerkit.simapicommon.model;

/**
 * A video's play info as the backend sent it (JSON), for the engine's video model.
 */
public class VideoModel {
    private final String json;

    public VideoModel(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
