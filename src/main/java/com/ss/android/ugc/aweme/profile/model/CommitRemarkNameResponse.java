/*
 * Maps a response carrying a status code, a status message and a remark name.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

public class CommitRemarkNameResponse {

    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("status_msg")
    public String statusMsg;

    @SerializedName("remark_name")
    public String remarkName;

    /**
     * Only a status code of exactly 0 counts as success.
     */
    public boolean isOK() {
        return statusCode == 0;
    }
}
