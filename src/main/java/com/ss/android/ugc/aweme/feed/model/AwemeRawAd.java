/*
 * Gson fills the three ad fields from the annotated keys, and the getters and setters only read
 * and write those same public fields, so a setter call and a direct field write have the same
 * effect.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The ad a post carries (ids and the log context reported with it).
 */
public class AwemeRawAd implements Serializable {
    @SerializedName("ad_id")
    public long adId;

    @SerializedName("creative_id")
    public long creativeId;

    /**
     * Null when the key is absent; in that case adId and creativeId also stay 0.
     */
    @SerializedName("log_extra")
    public String logExtra;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(long creativeId) {
        this.creativeId = creativeId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

}
