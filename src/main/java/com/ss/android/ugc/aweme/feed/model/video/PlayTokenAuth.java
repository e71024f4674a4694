/*
 * Holds the four fields Gson reads from a play-token object under vid, token, auth and hosts; each
 * accessor reads or writes its field directly.
 */
package com.ss.android.ugc.aweme.feed.model.video;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The token that unlocks a protected (DRM) stream.
 */
public class PlayTokenAuth implements Serializable {
    @SerializedName("vid")
    public String vid;

    @SerializedName("token")
    public String token;

    @SerializedName("auth")
    public String auth;

    /**
     * Null when the key is missing, as are the other fields, but an empty list when the JSON array
     * is empty.
     */
    @SerializedName("hosts")
    public List<String> hosts;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

}
