/*
 * Gson fills statusCode and statusMsg from status_code and status_msg. CommentItemList extends
 * this class, so a comment page carries the same status.
 */
package com.ss.android.ugc.aweme.comment.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The status part every comment answer carries (0 = success).
 */
public class BaseCommentResponse implements Serializable {
    /**
     * Gson leaves it at 0 when the key is missing, and 0 reads as success.
     */
    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("status_msg")
    public String statusMsg;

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

}
