package com.ss.android.ugc.aweme.tv.search.v1.suggestions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The extra part of one suggestion: its words type ("2" marks a trending word), the ids the
 * suggestion was made from and, for a creator, the avatar, follow status and verified badge.
 * Absent keys stay null (0 / false).
 */
public final class ExtraInfo implements Serializable {
    @SerializedName("words_type")
    private String wordsType;

    @SerializedName("sug_user_id")
    private String userId;

    @SerializedName("sug_user_avatar")
    private String userAvatarUri;

    @SerializedName("follow_status")
    private int followStatus;

    @SerializedName("is_verified")
    private boolean verifiedUser;

    public String getWordsType() {
        return wordsType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAvatarUri() {
        return userAvatarUri;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public boolean isVerifiedUser() {
        return verifiedUser;
    }
}
