/*
 * Holds one marked span of post text as Gson reads it: each public field takes the JSON key in its
 * @SerializedName, and the accessors only read or replace a single field. Keys absent from the
 * JSON stay null or 0, so a span may carry the hashtag pair, the user pair, or neither.
 */
package com.ss.android.ugc.aweme.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A marked span of a post's text: a hashtag or a mention.
 */
public class TextExtraStruct implements Serializable {
    /**
     * start and end are taken from the JSON as they come; nothing here checks that start is not
     * above end or that both lie inside the text.
     */
    @SerializedName("start")
    public int start;

    @SerializedName("end")
    public int end;

    @SerializedName("type")
    public int type;

    @SerializedName("hashtag_name")
    public String hashTagName;

    @SerializedName("hashtag_id")
    public String hashTagId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("sec_uid")
    public String secUid;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHashTagName() {
        return hashTagName;
    }

    public void setHashTagName(String hashTagName) {
        this.hashTagName = hashTagName;
    }

    public String getHashTagId() {
        return hashTagId;
    }

    public void setHashTagId(String hashTagId) {
        this.hashTagId = hashTagId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSecUid() {
        return secUid;
    }

    public void setSecUid(String secUid) {
        this.secUid = secUid;
    }

}
