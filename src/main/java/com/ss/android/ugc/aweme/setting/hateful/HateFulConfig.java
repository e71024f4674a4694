package com.ss.android.ugc.aweme.setting.hateful;

import com.google.gson.annotations.SerializedName;

/**
 * The server's wording for searches that hit hateful content: the notice text and the link to the
 * community guidelines.
 */
public final class HateFulConfig {
    @SerializedName("hate_speech")
    public String hateSpeech;

    @SerializedName("link")
    public String link;
}
