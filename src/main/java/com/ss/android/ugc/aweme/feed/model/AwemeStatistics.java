/*
 * Gson reads one post's counters from the annotated keys, and the getters and setters only read
 * and write the public fields. No method derives or checks a value, so a count is whatever the
 * response or the last setter call put there.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Counters of a post: likes (digg), comments, plays, shares.
 */
public class AwemeStatistics implements Serializable {
    /**
     * A string id, unlike the long counters; null when the response omits it.
     */
    @SerializedName("aweme_id")
    public String aid;

    /**
     * Each count is a long that stays 0 when its key is missing, so a 0 cannot tell an absent key
     * from a real zero.
     */
    @SerializedName("comment_count")
    public long commentCount;

    @SerializedName("digg_count")
    public long diggCount;

    @SerializedName("play_count")
    public long playCount;

    @SerializedName("share_count")
    public long shareCount;

    @SerializedName("lose_count")
    public long loseCount;

    @SerializedName("collect_count")
    public long collectCount;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(long diggCount) {
        this.diggCount = diggCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public long getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(long loseCount) {
        this.loseCount = loseCount;
    }

    public long getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(long collectCount) {
        this.collectCount = collectCount;
    }

}
