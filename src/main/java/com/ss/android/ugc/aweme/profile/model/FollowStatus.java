/*
 * Holds a follow or unfollow response that Gson fills from the JSON key named on each field. The
 * fields are public and also have plain getters and setters, and isFollowSuccess reads only the
 * status code.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The answer to a follow or unfollow: the new relation to that user.
 */
public class FollowStatus implements Serializable {
    @SerializedName("user_id")
    public String userId;

    /**
     * The relation after the request, kept as a number this class does not interpret; Gson leaves
     * it 0 when the key is absent.
     */
    @SerializedName("follow_status")
    public int followStatus;

    @SerializedName("follower_status")
    public int followerStatus;

    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("status_msg")
    public String statusMsg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getFollowerStatus() {
        return followerStatus;
    }

    public void setFollowerStatus(int followerStatus) {
        this.followerStatus = followerStatus;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }


    /** The server accepted the request. */
    public boolean isFollowSuccess() {
        // Compares statusCode alone: a response without "status_code" keeps the int default 0 and
        // so counts as success, and followStatus is not consulted.
        return statusCode == 0;
    }

}
