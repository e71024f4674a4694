/*
 * Gson fills the three fields from the annotated keys, and the accessors only read and write them.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Server extras of a response: its time and log id.
 */
public class Extra implements Serializable {
    @SerializedName("now")
    public long now;

    @SerializedName("logid")
    public String logid;

    /**
     * Null, not empty, when the key is absent, so a caller of getFatalItemIds must check for null;
     * the list is handed out as it is.
     */
    @SerializedName("fatal_item_ids")
    public List<String> fatalItemIds;

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public List<String> getFatalItemIds() {
        return fatalItemIds;
    }

    public void setFatalItemIds(List<String> fatalItemIds) {
        this.fatalItemIds = fatalItemIds;
    }

}
