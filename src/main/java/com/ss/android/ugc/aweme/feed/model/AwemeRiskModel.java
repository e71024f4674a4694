/*
 * Gson fills the four fields from the keys named in their annotations, and the accessors read and
 * write the same public fields, so a setter call and a direct field write are interchangeable.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A risk label on a post (warning or notice) with the text shown.
 */
public class AwemeRiskModel implements Serializable {
    @SerializedName("content")
    public String content;

    /**
     * Both flags default to false when their keys are missing, and nothing here stops both from
     * being true at once.
     */
    @SerializedName("warn")
    public boolean isWarn;

    @SerializedName("notice")
    public boolean isNotice;

    @SerializedName("url")
    public String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isWarn() {
        return isWarn;
    }

    public void setWarn(boolean isWarn) {
        this.isWarn = isWarn;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
