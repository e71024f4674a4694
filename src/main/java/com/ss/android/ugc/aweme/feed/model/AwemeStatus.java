/*
 * Gson reads one post's flags from the annotated keys, with getters and setters over the same
 * public fields. The only derived value is the private check, which is computed from privateStatus
 * on each call rather than stored, so setPrivateStatus changes its answer at once.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The state of a post: deleted, prohibited, private, and what others may do with it.
 */
public class AwemeStatus implements Serializable {
    @SerializedName("aweme_id")
    public String aid;

    @SerializedName("is_delete")
    public boolean isDelete;

    @SerializedName("is_prohibited")
    public boolean isProhibited;

    /**
     * Missing keys read as false, so a response without allow_share or allow_comment reads as not
     * allowed.
     */
    @SerializedName("allow_share")
    public boolean allowShare;

    @SerializedName("allow_comment")
    public boolean allowComment;

    @SerializedName("private_status")
    public int privateStatus;

    @SerializedName("in_reviewing")
    public boolean inReviewing;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isProhibited() {
        return isProhibited;
    }

    public void setProhibited(boolean isProhibited) {
        this.isProhibited = isProhibited;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public boolean isInReviewing() {
        return inReviewing;
    }

    public void setInReviewing(boolean inReviewing) {
        this.inReviewing = inReviewing;
    }


    /** Only its author may see it. */
    public boolean isPrivate() {
        // Only the value 1 counts: a privateStatus of 0, 2 or any other int gives false, and so
        // does an absent key, which leaves the field at 0.
        return privateStatus == 1;
    }

}
