/*
 * A Gson-filled comment record. Each public field maps to the JSON key in its annotation and has a
 * plain getter and setter. The static getAuthorUid reaches the author's uid through the nested
 * User without failing when a part is missing.
 */
package com.ss.android.ugc.aweme.comment.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.profile.model.User;
import java.io.Serializable;

/**
 * One comment of a post: its text, author, time (seconds) and likes.
 */
public class Comment implements Serializable {
    @SerializedName("cid")
    public String cid;

    @SerializedName("aweme_id")
    public String awemeId;

    @SerializedName("text")
    public String text;

    /**
     * Seconds, not milliseconds. getTimeDesc multiplies by 1000, so 1,700,000,000 becomes
     * 1,700,000,000,000 ms.
     */
    @SerializedName("create_time")
    public long createTime;

    @SerializedName("digg_count")
    public long diggCount;

    @SerializedName("user_digged")
    public int userDigged;

    /**
     * The nested author record that getAuthorUid reads. It is null when the JSON has no user.
     */
    @SerializedName("user")
    public User user;

    @SerializedName("forward_id")
    public String forwardId;

    @SerializedName("reply_id")
    public String replyId;

    /**
     * A long count from reply_comment_total, which is 0 when the key is missing.
     */
    @SerializedName("reply_comment_total")
    public long replyCommentTotal;

    /**
     * The raw status int from the JSON. Nothing in this class interprets its values.
     */
    @SerializedName("status")
    public int status;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAwemeId() {
        return awemeId;
    }

    public void setAwemeId(String awemeId) {
        this.awemeId = awemeId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(long diggCount) {
        this.diggCount = diggCount;
    }

    public int getUserDigged() {
        return userDigged;
    }

    public void setUserDigged(int userDigged) {
        this.userDigged = userDigged;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public long getReplyCommentTotal() {
        return replyCommentTotal;
    }

    public void setReplyCommentTotal(long replyCommentTotal) {
        this.replyCommentTotal = replyCommentTotal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /** The uid of the comment's author, or null when the comment or its user is missing. */
    public static String getAuthorUid(Comment comment) {
        // A null comment and a comment without a user both give null, so callers can pass an
        // unchecked element of CommentItemList.items.
        if (comment == null || comment.getUser() == null) {
            return null;
        }
        return comment.getUser().getUid();
    }
}
