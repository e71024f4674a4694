package com.ss.android.ugc.aweme.tv.search.v1.suggestions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The extra part of one suggestion: its words type ("2" marks a trending word) and the ids the
 * suggestion was made from. Absent keys stay null.
 */
public final class ExtraInfo implements Serializable {
    @SerializedName("words_type")
    private String wordsType;

    @SerializedName("sug_user_id")
    private String userId;

    public String getWordsType() {
        return wordsType;
    }

    public String getUserId() {
        return userId;
    }
}
