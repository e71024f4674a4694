package com.ss.android.ugc.aweme.setting.data.model;

import com.google.gson.annotations.SerializedName;

/** The settings entry that invites the user to the beta program: whether it shows, and its link. */
public class JoinBetaEntrance {
    @SerializedName("show")
    boolean show;

    @SerializedName("title")
    String title;

    @SerializedName("url")
    String url;

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
