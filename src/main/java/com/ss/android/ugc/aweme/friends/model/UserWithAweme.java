package com.ss.android.ugc.aweme.friends.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.profile.model.User;

import java.io.Serializable;

/** A recommended creator with the video shown as the cover of their card. */
public class UserWithAweme implements Serializable {
    @SerializedName("user")
    private User user;

    @SerializedName("aweme")
    private Aweme aweme;

    public User getUser() {
        return user;
    }

    public Aweme getAweme() {
        return aweme;
    }
}
