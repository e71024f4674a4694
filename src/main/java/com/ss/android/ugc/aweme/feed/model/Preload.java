package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A JSON struct carried by Aweme: what the server preloads with the video. commentPreload >= 0
 * lets the comment list be answered from the response cache.
 */
public class Preload implements Serializable {
    @SerializedName("comment_preload")
    public int commentPreload = -1;

    public int getCommentPreload() {
        return commentPreload;
    }
}
