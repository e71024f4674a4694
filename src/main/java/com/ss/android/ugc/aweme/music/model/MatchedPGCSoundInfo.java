package com.ss.android.ugc.aweme.music.model;

import java.io.Serializable;

/**
 * A JSON struct carried by Music: the licensed (PGC) sound matched to the video's music. The feed
 * shows its mixed title as the music title; Gson skips the other keys.
 */
public class MatchedPGCSoundInfo implements Serializable {
    @com.google.gson.annotations.SerializedName("mixed_title")
    public String mixedTitle;
}
