package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of a feed: the server's status and paging cursors (the subset the network layer reads;
 * the models part owns the full class).
 */
public class FeedItemList implements Serializable {
    @SerializedName("status_code")
    public int status_code;

    @SerializedName("status_msg")
    public String status_msg;

    @SerializedName("error_code")
    public int error_code;

    @SerializedName("extra")
    public Extra extra;

    @SerializedName("rid")
    public String requestId;

    @SerializedName(value = "min_cursor", alternate = {"min_time"})
    public long minCursor;

    @SerializedName(value = "max_cursor", alternate = {"max_time"})
    public long maxCursor;

    @SerializedName("has_more")
    public int hasMore;

    @SerializedName("aweme_list")
    public java.util.List<com.google.gson.JsonObject> items;

    public Extra getExtra() {
        return extra;
    }

    public int size() {
        return items == null ? 0 : items.size();
    }
}
